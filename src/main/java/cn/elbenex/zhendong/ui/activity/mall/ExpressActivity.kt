/*
 * Shows the courier tracking for one order. onCreate asks the presenter for details using the
 * "order_no" extra, and the answer comes back through setData, which fills the screen only when
 * the data is non-null. initView writes the shipper and tracking codes, adds a header that carries
 * the "address" extra, and lists the trace entries. Any exception while building these views ends
 * in a short error toast instead of a crash.
 */
package cn.elbenex.zhendong.ui.activity.mall

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import android.widget.Toast

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.response.ExpressTraceResponse
import cn.elbenex.zhendong.presenter.ExpressTracePresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerExpressTraceComponent
import cn.elbenex.zhendong.presenter.view.ExpressTraceView
import cn.elbenex.zhendong.ui.adapter.ExpressTraceAdapter

import com.yanzhenjie.recyclerview.SwipeRecyclerView

class ExpressActivity : BaseMvpActivity<ExpressTracePresenter>(), ExpressTraceView {
    override fun injectComponent() {
        DaggerExpressTraceComponent.builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        // Registers this activity as the presenter's view, so fetched results reach setData.
        mPresenter.setMView(this)
    }

    override fun setData(data: ExpressTraceResponse?) {
        data?.let { initView(it) }
    }

    @SuppressLint("SetTextI18n")
    private fun initView(data: ExpressTraceResponse) {
        try {
            val tvCompany = findViewById<TextView>(R.id.mTvCompany)
            tvCompany.text = "快递公司：${data.shipperCode}"

            val tvExpressNo = findViewById<TextView>(R.id.mTvExpressNo)
            tvExpressNo.text = "快递单号：${data.logisticCode}"

            val rvExpress = findViewById<SwipeRecyclerView>(R.id.mRvExpress)
            rvExpress.layoutManager = LinearLayoutManager(this)

            // This is null when the caller passed no "address" extra, and the header then shows
            // empty text.
            val address = intent.getStringExtra("address")

            val headerView = View.inflate(this, R.layout.layout_express_trace_top, null)
            val tvAddress = headerView.findViewById<TextView>(R.id.mTvAddress)
            tvAddress.text = address
            // The address view sits above the trace rows as a header, and it scrolls with them.
            rvExpress.addHeaderView(headerView)

            val adapter = ExpressTraceAdapter(this, data.traces)
            rvExpress.adapter = adapter
        } catch (e: Exception) {
            Toast.makeText(this, "数据处理出错", Toast.LENGTH_SHORT).show()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fetch starts right after super.onCreate. A missing "order_no" extra gives null here.
        mPresenter.getDetail(intent.getStringExtra("order_no"))
    }

    override fun getLayoutResId(): Int = R.layout.activity_express
}
