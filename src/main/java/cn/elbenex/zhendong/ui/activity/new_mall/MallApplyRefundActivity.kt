/*
 * Lets the user request a refund on a mall order. It reads the price, order status, goods and
 * order number from the launching intent, then shows the goods in a list and picked images in a
 * four-column grid. The refund form is posted to the presenter. Picked images arrive as
 * MediaSelectAdd events over EventBus, which is registered in injectComponent and unregistered in
 * onDestroy. The grid keeps an "add_icon" placeholder as its last item, and that placeholder is
 * dropped before submitting.
 */
package cn.elbenex.zhendong.ui.activity.new_mall

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.widget.TextView
import android.widget.Toast

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MallCar
import cn.elbenex.zhendong.data.entity.MediaSelectAdd
import cn.elbenex.zhendong.presenter.MallApplyRefundPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerMallApplyRefundComponent
import cn.elbenex.zhendong.presenter.view.MallApplyRefundView
import cn.elbenex.zhendong.ui.adapter.AddImgRvAdapter
import cn.elbenex.zhendong.ui.adapter.MallOrderGoodsAdapter

import kotlinx.android.synthetic.main.activity_mall_apply_refund.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class MallApplyRefundActivity : BaseMvpActivity<MallApplyRefundPresenter>(), MallApplyRefundView {
    override fun getLayoutResId(): Int = R.layout.activity_mall_apply_refund

    override fun injectComponent() {
        DaggerMallApplyRefundComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        mPresenter.mView = this
        EventBus.getDefault().register(this) // 注册事件
    }

    /**
     * 0 means no refund type has been chosen yet. The dialog stores the picked index plus one, so
     * 1 is the first option and 2 is the second.
     */
    private var mType = 0
    /**
     * Also the fallback when the intent has no orderStatus extra. Status 2 limits the type dialog
     * to a single option.
     */
    private var mOrderStatus = 2 // 订单状态
    private val mOrderList = mutableListOf<MallCar.PropertyInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.mTvPrice).text = intent.getStringExtra("price")
        mOrderStatus = intent.getIntExtra("orderStatus", 2)

        val orders = intent.getParcelableArrayListExtra<MallCar.PropertyInfo>("order")
        mOrderList.addAll(orders)

        mRvGoods.layoutManager = LinearLayoutManager(this)
        mRvGoods.apply {
            isNestedScrollingEnabled = false
            adapter = MallOrderGoodsAdapter(this@MallApplyRefundActivity, mOrderList, 0)
        }

        // 初始化图片选择
        val layoutManager = GridLayoutManager(this, 4)
        mRvImgs.layoutManager = layoutManager
        mRvImgs.apply {
            isNestedScrollingEnabled = false
        }
        // The image list starts with only the "add_icon" marker. Both onMediaSelectAddEvent and
        // the submit filter rely on this exact string.
        mImgAdapter = AddImgRvAdapter(this, mutableListOf("add_icon"), layoutManager)
        mRvImgs.adapter = mImgAdapter

        mRlType.setOnClickListener {
            // 选择退款类型
            val ss = if (mOrderStatus == 2) arrayOf("仅退款") else arrayOf("仅退款", "退货退款")
            AlertDialog.Builder(this).setTitle("选择退款类型").setItems(ss) { _, i ->
                mTvShowType.text = ss[i]
                mType = i + 1
            }.show()
        }

        // 提交申请退款
        mBtnConfirm.setOnClickListener {
            // The checks run in order, reason first and then type, so an empty reason is reported
            // even when no type was picked.
            if (mEtReason.isEmpty()) {
                Toast.makeText(this, "请输入退款说明", Toast.LENGTH_SHORT).show()
            } else {
                if (mType == 0) {
                    Toast.makeText(this, "请选择退款类型", Toast.LENGTH_SHORT).show()
                } else {
                    val map = hashMapOf<String, Any>()
                    map["refund_type"] = mType
                    map["refund_message"] = mEtReason.text.toString()
                    map["order_no"] = intent.getStringExtra("orderNo")

                    // 获得图片信息，除去添加按钮
                    val list = mImgAdapter.data.filter { it != "add_icon" }
                    // When no image was picked, refund_images is left out of the map entirely
                    // rather than sent as an empty list.
                    if (list.isNotEmpty()) map["refund_images"] = list

                    mPresenter.confirm(map)
                }
            }
        }
    }

    private lateinit var mImgAdapter: AddImgRvAdapter

    @Subscribe
    fun onMediaSelectAddEvent(event: MediaSelectAdd) {
        // Removes the trailing placeholder, then appends the new URLs followed by a fresh
        // placeholder, so the marker stays last. For example, [add_icon] with two URLs becomes
        // [url1, url2, add_icon]. The event's own url list is modified in place.
        mImgAdapter.data.removeAt(mImgAdapter.itemCount - 1)
        event.url.add("add_icon")
        mImgAdapter.addData(event.url)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // 提交成功
    override fun confirmSuccess() {
        Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show()
        startActivity<MallOrderDetailActivity>("orderNo" to intent.getStringExtra("orderNo"))
        finish()
    }

    override fun onBackPressed() {
        // Back does not just close this screen. Like a successful submit, it opens the order
        // detail screen for the same order number and finishes this one.
        startActivity<MallOrderDetailActivity>("orderNo" to intent.getStringExtra("orderNo"))
        finish()
    }
}
