/*
 * Shows a paged list of appointments that staff can accept or reject, through an MVP presenter.
 * onCreate sets up the list and asks for the first page. The presenter answers through setOrders
 * with a refresh flag, and scrolling to the end asks for the next page with refresh false. The
 * accept and reject buttons open a confirm popup and then call the presenter with that row's
 * order_no. Either success reloads from the first page. Both scan views open CheckQRCodeActivity
 * with type 1.
 */
package cn.elbenex.zhendong.ui.activity.stadium

import android.os.Bundle
import android.view.View

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Appointment
import cn.elbenex.zhendong.presenter.StadiumOrderPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerStadiumOrderComponent
import cn.elbenex.zhendong.presenter.view.StadiumOrderView
import cn.elbenex.zhendong.ui.adapter.StadiumOrderAdapter
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin

import kotlinx.android.synthetic.main.activity_stadium_order.*
import org.jetbrains.anko.startActivity

class StadiumOrderActivity : BaseMvpActivity<StadiumOrderPresenter>(), StadiumOrderView {
    override fun acceptOrderSuccess() {
        showToast("接单成功！")
        // Reload from the first page so the handled order shows its new state.
        mPresenter.getAppointments(true)
    }

    override fun rejectOrderSuccess() {
        showToast("拒绝接单成功")
        mPresenter.getAppointments(true)
    }

    override fun injectComponent() {
        DaggerStadiumOrderComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        // Give the presenter this activity as its view so its results come back here.
        mPresenter.mView = this
    }

    override fun getLayoutResId(): Int = R.layout.activity_stadium_order

    override fun setOrders(data: List<Appointment>?, refresh: Boolean) {
        // An empty or null page clears the list only on refresh, which leaves the empty view
        // showing. Either way it marks that there is no more to load. For example, an empty second
        // page keeps the rows already shown and stops load-more.
        if (data.isNullOrEmpty()) {
            if (refresh) {
                mAdapter.clearData()
            }
            mRvStadiumOrder.setNoMore(true)
        } else {
            // A refresh replaces the rows, and a later page is appended. loadMoreComplete ends the
            // loading state so the next scroll can trigger a new load.
            if (refresh) {
                mAdapter.reSetData(data)
            } else {
                mAdapter.addData(data)
            }
            mRvStadiumOrder.loadMoreComplete()
        }
    }

    private lateinit var mAdapter: StadiumOrderAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is lateinit, so initView must run before the request whose result setOrders
        // writes into mAdapter.
        initView()
        mPresenter.getAppointments(true)
    }

    private fun initView() {
        mRvStadiumOrder.setVLinerLayoutManager()
        mRvStadiumOrder.setEmptyView(mEmptyView)
        mAdapter = StadiumOrderAdapter(this, ArrayList())
        mRvStadiumOrder.adapter = mAdapter
        mRvStadiumOrder.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mPresenter.getAppointments(false)
            }
        })
        mAdapter.setOnRecyclerViewItemChildClickListener(object : BaseRvAdapter.OnRecyclerViewItemChildClickListener {
            override fun onItemChildClick(adapter: BaseRvAdapter<Any>, view: View, i: Int) {
                // Any child click other than mBtnAccept takes the reject path.
                if (view.id == R.id.mBtnAccept) {
                    XPopup.Builder(this@StadiumOrderActivity)
                            .asCustom(ShowConfirmPopupWin("是否立即接单", "温馨提示", this@StadiumOrderActivity, {
                                // The row is read when the user confirms, using the position
                                // captured at click time.
                                mPresenter.acceptOrder(mAdapter.getItem(i).order_no)
                            })).show()
                } else {
                    XPopup.Builder(this@StadiumOrderActivity)
                            .asCustom(ShowConfirmPopupWin("是否拒绝接单", "温馨提示", this@StadiumOrderActivity, {
                                mPresenter.rejectOrder(mAdapter.getItem(i).order_no)
                            })).show()
                }
            }
        })
        mFlScan.setOnClickListener { scan() }
        mViewScan.setOnClickListener { scan() }
    }

    private fun scan() {
        startActivity<CheckQRCodeActivity>("type" to 1)
    }
}
