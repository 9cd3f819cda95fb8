/*
 * Shows one mall order's details. onCreate asks the presenter for the order named by the "id"
 * extra, and the presenter answers through setOrderDetail. That method stores the order, fills the
 * views according to its status and fades the scroll view in, while a null result offers a retry
 * instead. Confirming receipt and changing the address are both handed to the presenter, the new
 * address arriving as an EventBus Address event. reload rebuilds the whole screen for the same
 * order.
 */
package cn.elbenex.zhendong.ui.activity.mall

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle

import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.utils.StatusBarUtil
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Address
import cn.elbenex.zhendong.data.entity.OrderDetail
import cn.elbenex.zhendong.presenter.OrderDetailPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerOrderDetailComponent
import cn.elbenex.zhendong.presenter.view.OrderDetailView
import cn.elbenex.zhendong.ui.activity.user.AddressListActivity
import cn.elbenex.zhendong.utils.showCornerImage
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin

import com.transitionseverywhere.Fade
import com.transitionseverywhere.TransitionManager

import kotlinx.android.synthetic.main.activity_order_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class OrderDetailActivity : BaseMvpActivity<OrderDetailPresenter>(), OrderDetailView {

    /**
     * Set only by a non-null setOrderDetail; reload and onAddressSelectEvent read it, so either
     * one running before the first successful load throws UninitializedPropertyAccessException.
     */
    private lateinit var mDetail: OrderDetail
    /**
     * Restarts this activity for the same order id, with no transition animation, so every view is
     * rebuilt from a fresh request.
     */
    override fun reload() {
        val intent = Intent(this, OrderDetailActivity::class.java)
        intent.putExtra("id", mDetail.id)
        startActivity(intent)
        finish()
        overridePendingTransition(0, 0)
    }

    override fun injectComponent() {
        DaggerOrderDetailComponent.builder()
            .activityComponent(mActivityComponent)
            .build()
            .inject(this)
        // Lets the presenter call back into this screen, for example through setOrderDetail.
        mPresenter.mView = this
    }

    override fun setOrderDetail(data: OrderDetail?) {
        if (data == null) {
            XPopup.Builder(this)
                .asCustom(ShowConfirmPopupWin("网络解析出错，是否重新获取数据？", "温馨提示", this, {
                    // The retry reads the same extra, so a missing id is requested again as -1.
                    mPresenter.getOrderDetail(intent.getIntExtra("id", -1))
                }))
                .show()
        } else {
            mDetail = data
            initView()
            // The 500 ms fade covers the scroll view switching to visible on the next line.
            TransitionManager.beginDelayedTransition(mFlMain, Fade().setDuration(500))
            mScrollView.setVisiable(true)
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorPrimary), 0)
    }

    override fun getLayoutResId(): Int = R.layout.activity_order_detail


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without an "id" extra the request is made with -1.
        mPresenter.getOrderDetail(intent.getIntExtra("id", -1))
        // Paired with unregister in onDestroy, so onAddressSelectEvent receives Address posts only
        // while this screen exists.
        EventBus.getDefault().register(this)

        mViewBackIcon.setOnClickListener { finish() }


    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Status 1 means awaiting shipment and 2 means shipped. Any other value, 0 included, is
        // treated as completed.
        when (mDetail.status) {
            1 -> { // 待发货状态
                mViewStatus1.setVisiable(true)
                mTvStatus.text = "待发货"
                mViewIcon.setBackgroundResource(R.drawable.ic_order_car)
                mBtnQueryExpress.setVisiable(false)
                mViewIcon.setBackgroundResource(R.drawable.ic_order_car)
                // The address can be changed only while the order awaits shipment. The pick comes
                // back as an Address event.
                mTvAddress.setOnClickListener { startActivity<AddressListActivity>("type" to 2) }
            }
            2 -> { // 已发货，待收货状态
                mLlBottom.setVisiable(true)
                mViewStatus2.setVisiable(true)
                mTvStatus.text = "待收货"
                mViewIcon.setBackgroundResource(R.drawable.ic_order_parcel)
            }
            else -> { // 已完成
                mLlBottom.setVisiable(false)
                mViewStatus3.setVisiable(true)
                mTvStatus.text = "已完成"
                mViewIcon.setBackgroundResource(R.drawable.ic_order_confirm)
            }
        }

        with(mDetail) {
            mTvName.text = order_snap.contacts
            mTvPhone.text = phone
            // The parts are joined with no separators.
            mTvAddress.text = province_name + city_name + district_name + address

            showCornerImage(mImageCover, order_snap.cover, 4f)
            mTvTitle.text = order_snap.name
            mTvJifen.text = "${order_snap.integral}积分"
            mTvTotalJifen.text = "${integral}积分"
            mTvCount.text = "×$number"

            mTvOrderTotalValue.text = "共${integral}积分"
            mTvOrderNo.text = "订单编号：$order_no"
            mTvOrderTime.text = "下单时间：$created_at"
            // The express screen receives the address text as it is currently shown.
            mBtnQueryExpress.setOnClickListener {
                startActivity<ExpressActivity>(
                    "order_no" to mDetail.order_no, "address" to mTvAddress.text.toString())
            }
            mBtnConfirmOrder.setOnClickListener {
                XPopup.Builder(this@OrderDetailActivity)
                    .asCustom(ShowConfirmPopupWin("是否确认收货？", "温馨提示", this@OrderDetailActivity, {
                        mPresenter.confirmOrder(mDetail.id)
                    }))
                    .show()
            }
        }
    }
    /**
     * Handles each Address posted to the default EventBus and updates the address by order number,
     * not by id.
     */
    @Subscribe
    fun onAddressSelectEvent(event: Address) { mPresenter.updateAddress(mDetail.order_no, event.id) }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
