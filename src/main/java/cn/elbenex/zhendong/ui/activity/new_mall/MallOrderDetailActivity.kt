/*
 * Shows one shop order, looked up by the "orderNo" intent extra, and offers the actions that fit
 * its status: paying, cancelling, asking for or withdrawing a refund, confirming receipt, tracking
 * the parcel, deleting the order and phoning the shop. The presenter loads data and calls back
 * through the view methods; setOrderDetail stores the order and only then builds the screen and
 * wires the buttons. A countdown to the payment deadline or to automatic receipt runs through
 * presenter start/pause calls, which follow the lifecycle. Payment results arrive from AliPay,
 * from a WeChat Pay EventBus event, or directly for pay type "1", and a success reopens the screen
 * with fresh data.
 */
package cn.elbenex.zhendong.ui.activity.new_mall

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast

import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.utils.DateUtil
import cn.elbenex.baselibrary.utils.StatusBarUtil
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.baselibrary.widgets.xpopup.interfaces.XPopupCallback
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MallOrder
import cn.elbenex.zhendong.data.entity.PayPrepayMsg
import cn.elbenex.zhendong.data.event.WechatPayEvent
import cn.elbenex.zhendong.pay.alipay.AliPay
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.pay.wechatpay.WechatPay
import cn.elbenex.zhendong.presenter.MallOrderDetailPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerMallOrderDetailComponent
import cn.elbenex.zhendong.presenter.view.MallOrderDetailView
import cn.elbenex.zhendong.ui.activity.mall.ExpressActivity
import cn.elbenex.zhendong.ui.adapter.MallOrderGoodsAdapter
import cn.elbenex.zhendong.widgets.popwin.SelectMallPayTypePopwin
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin

import com.tbruyelle.rxpermissions2.RxPermissions
import com.transitionseverywhere.AutoTransition
import com.transitionseverywhere.TransitionManager

import kotlinx.android.synthetic.main.activity_mall_order_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

import java.util.Date

/**
 * The presenter is injected by Dagger in injectComponent, and the activity hands itself to it as
 * the view so that callbacks such as setOrderDetail and refreshDownCount reach this screen.
 */
class MallOrderDetailActivity : BaseMvpActivity<MallOrderDetailPresenter>(), MallOrderDetailView {

    /**
     * Set only in setOrderDetail. Reading it earlier throws, so code that can run before the data
     * arrives must check mIsInit first.
     */
    private lateinit var mDetail: MallOrder

    /**
     * Becomes true once mDetail holds an order; onResume reads it before touching mDetail.
     */
    private var mIsInit = false
    /**
     * An empty value means the shop phone has not been fetched yet; the call-service button then
     * asks the presenter for it with call = true.
     */
    private var mMallPhone: String = ""
    /**
     * Set only after a countdown tick has shown positive time left. An order loaded after its
     * deadline therefore just stops the timer and does not reload itself in a loop.
     */
    private var mCountedDown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shop phone is fetched with call = false, so setPhone only stores it and shows no
        // dialog.
        mPresenter.getDetail(intent.getStringExtra("orderNo"))
        mPresenter.getMallPhone(false)
    }

    override fun setStatusBar() {
        // Makes the status bar transparent (alpha 0) with no view offset.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
    }

    override fun injectComponent() {
        DaggerMallOrderDetailComponent.builder().activityComponent(mActivityComponent)
                .build().inject(this)
        mPresenter.mView = this
        // Registered here and unregistered in onDestroy, so WeChat Pay results reach
        // onWeChatPayEvent while the activity exists.
        EventBus.getDefault().register(this)
    }

    override fun getLayoutResId(): Int = R.layout.activity_mall_order_detail

    override fun setOrderDetail(data: MallOrder?) {
        // A null order counts as a parse failure; the dialog's confirm action repeats the same
        // getDetail request.
        if (data == null) {
            XPopup.Builder(this).asCustom(ShowConfirmPopupWin(
                    "网络解析出错，是否重新获取数据？",
                    "温馨提示",
                    this
            ) { mPresenter.getDetail(intent.getStringExtra("orderNo")) }).show()
        } else {
            mIsInit = true
            this.mDetail = data
            // initView comes before setListener; the listeners read mDetail.order_no when clicked,
            // so both need the order stored first.
            initView()
            setListener()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun refreshDownCount() {
        if (mDetail.status == 1) {
            val date = DateUtil.getDateByFormat(mDetail.pay_close_at, "yyyy-MM-dd HH:mm:ss")
            val time = (date.time - Date().time) / 1000
            // Once the deadline passes while this screen counts down, the server status is expected
            // to have moved on, so the screen is reloaded instead of showing a negative time.
            if (time <= 0) {
                mPresenter.pauseRefreshDownCount()
                if (mCountedDown) reload()
            } else {
                mCountedDown = true
                // For example, a deadline 150 seconds away gives min = 2 and sec = 30.
                val min = time / 60
                val sec = time % 60
                mTvOrderStateMsg.text = "请在${min}分${sec}秒内支付"
            }
        } else {
            val date = DateUtil.getDateByFormat(mDetail.receipt_at, "yyyy-MM-dd HH:mm:ss")
            val time = (date.time - Date().time) / 1000
            if (time <= 0) {
                mPresenter.pauseRefreshDownCount()
                if (mCountedDown) reload()
            } else {
                mCountedDown = true
                // The seconds value is narrowed to Int for DateUtil.getTimeDuration.
                mTvOrderStateMsg.text = "在${DateUtil.getTimeDuration(time.toInt())}后将自动收货"
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        mRvGoods.layoutManager = LinearLayoutManager(this)
        mRvGoods.isNestedScrollingEnabled = false
        // Nested scrolling is off, so the goods list scrolls with the page. The adapter also
        // receives the refund status of the order.
        mRvGoods.adapter = MallOrderGoodsAdapter(this, mDetail.product_snap, mDetail.refund_status)
        mTvRemark.text = mDetail.message
        mTvOriginalPrice.text = "￥${mDetail.total_price}"
        mTvSumPrice.text = "￥${mDetail.pay_price}"
        mTvSumIntegral.text = "${mDetail.pay_integral}积分"

        // Only a return-and-refund (refund_type 2) that the shop has accepted (refund_status 2) on
        // an order in status 5 swaps the user's address for the shop's return address.
        if (mDetail.status == 5 && mDetail.refund_status == 2 && mDetail.refund_record.refund_type == 2) {
            mRlUserAddress.setVisiable(false)
            mLlMallAddress.setVisiable(true)
            mDetail.refund_address.run {
                mTvMallAdName.text = "收件人：$contacts  $phone"
                mTvMallAdAddress.text = full_address
            }
        } else {
            mRlUserAddress.setVisiable(true)
            mLlMallAddress.setVisiable(false)
            mDetail.address.run {
                mTvAddressName.text = "$contacts  $phone"
                mTvAddressDetail.text = full_address
            }
        }
        // The coupon row is shown only when the order carries a coupon.
        if (mDetail.coupon == null) {
            mRlCoupon.setVisiable(false)
        } else {
            mRlCoupon.setVisiable(true)
            mDetail.coupon.run {
                mTvCouponValue.text = "-￥$coupon_value"
            }
        }
        mTvOrderNo.text = mDetail.order_no
        mTvCreateTime.text = mDetail.created_at

        when (mDetail.status) {
            1 -> {
                // 等待支付
                mTvOrderState.text = "等待支付"
                mViewStateIcon.setBackgroundResource(R.drawable.ic_state_wait_pay)
                mLlPayPrice.setVisiable(true)
                mTvPayPrice.text = "￥${mDetail.pay_price}+${mDetail.pay_integral}积分"
                mBtnCancelOrder.setVisiable(true)
                mBtnPay.setVisiable(true)
                // Starts the payment countdown that refreshDownCount draws; onPause and onResume
                // pause and restart it.
                mPresenter.startRefreshDownCount()
            }
            2 -> {
                // 等待发货
                mTvOrderState.text = "等待发货"
                mViewStateIcon.setBackgroundResource(R.drawable.ic_mall_car)
                mTvOrderStateMsg.text = "仓库正在努力发货，请耐心等待"
                mFlPayTime.setVisiable(true)
                mTvPayTime.text = mDetail.pay_at
                // refund_status 4 shows the rejected refund record instead of the apply-for-refund
                // button, so a rejected refund cannot be applied for again from this screen.
                if (mDetail.refund_status == 4) {
                    mLlReturnGoodsMsg.setVisiable(true)
                    mTvReturnState.text = "被驳回，退款失败"
                    mDetail.refund_record.run {
                        mTvReturnType.text = if (refund_type == 1) "仅退款" else "退货退款"
                    }
                    mTvReturnPrice.text = "￥${mDetail.pay_price}+${mDetail.pay_integral}积分"
                    mDetail.refund_record.run {
                        mTvApplyReturnTime.text = created_at
                    }
                    mDetail.refund_record.run {
                        mTvReturnNo.text = no
                    }
                } else {
                    mBtnApplyForRefund.setVisiable(true)
                }
            }
            3 -> {
                // 等待收货
                mTvOrderState.text = "等待收货"
                mViewStateIcon.setBackgroundResource(R.drawable.ic_mall_parcel)
                mFlPayTime.setVisiable(true)
                mTvPayTime.text = mDetail.pay_at
                mFlSendTime.setVisiable(true)
                mDetail.express.run {
                    mTvSendTime.text = dispatch_at
                }
                mBtnQueryExpress.setVisiable(true)
                if (mDetail.refund_status == 4) {
                    mLlReturnGoodsMsg.setVisiable(true)
                    mTvReturnState.text = "被驳回，退款失败"
                    mDetail.refund_record.run {
                        mTvReturnType.text = if (refund_type == 1) "仅退款" else "退货退款"
                    }
                    mTvReturnPrice.text = "￥${mDetail.pay_price}+${mDetail.pay_integral}积分"
                    mDetail.refund_record.run {
                        mTvApplyReturnTime.text = created_at
                    }
                    mDetail.refund_record.run {
                        mTvReturnNo.text = no
                    }
                } else {
                    mBtnApplyForRefund.setVisiable(true)
                }
                mBtnConfirmReceipt.setVisiable(true)
                // For status 3 the same timer counts down to automatic receipt, using receipt_at
                // in refreshDownCount.
                mPresenter.startRefreshDownCount()
            }
            4 -> {
                // 已完成
                mTvOrderState.text = "已完成"
                mViewStateIcon.setBackgroundResource(R.drawable.ic_check_white)
                mTvOrderStateMsg.text = "期待下次与您的相遇"
                mBtnQueryExpress.setVisiable(true)
                mFlPayTime.setVisiable(true)
                mTvPayTime.text = mDetail.pay_at
                // The safe call skips the dispatch and receipt times when there is no express
                // record. Each time row appears only when its string is non-empty.
                mDetail.express?.run {
                    if (!dispatch_at.isNullOrEmpty()) {
                        mFlSendTime.setVisiable(true)
                        mTvSendTime.text = dispatch_at
                    }
                    if (!received_at.isNullOrEmpty()) {
                        mFlReceiptTime.setVisiable(true)
                        mTvReceiptTime.text = received_at
                    }
                }
                mBtnDeleteOrder.setVisiable(true)
            }
            5 -> {
                // 退款中
                mViewStateIcon.setBackgroundResource(R.drawable.ic_mall_parcel)
                mFlPayTime.setVisiable(true)
                mTvPayTime.text = mDetail.pay_at
                mDetail.express?.run {
                    if (!dispatch_at.isNullOrEmpty()) {
                        mFlSendTime.setVisiable(true)
                        mTvSendTime.text = dispatch_at
                        mBtnQueryExpress.setVisiable(true)
                    }
                    if (!received_at.isNullOrEmpty()) {
                        mFlReceiptTime.setVisiable(true)
                        mTvReceiptTime.text = received_at
                    }
                }
                mLlReturnGoodsMsg.setVisiable(true)
                // refund_status 1 and a refund-only request with status 2 both show the waiting
                // state with the status message hidden; a return-and-refund with status 2 asks the
                // user to send the goods back.
                if (mDetail.refund_status == 1) {
                    mTvOrderState.text = "请等待商家处理"
                    mTvOrderStateMsg.setVisiable(false)
                    mTvReturnState.text = "等待商家处理"
                } else if (mDetail.refund_status == 2) {
                    if (mDetail.refund_record.refund_type == 1) {
                        mTvOrderState.text = "请等待商家处理"
                        mTvOrderStateMsg.setVisiable(false)
                        mTvReturnState.text = "等待商家处理"
                    } else {
                        mTvReturnState.text = "商家已同意"
                        mTvOrderState.text = "商家已同意退货"
                        mTvOrderStateMsg.text = "请将商品寄回"
                    }
                }
                mDetail.refund_record.run {
                    mTvReturnType.text = if (refund_type == 1) "仅退款" else "退货退款"
                }
                mTvReturnPrice.text = "￥${mDetail.pay_price}+${mDetail.pay_integral}积分"
                mDetail.refund_record.run {
                    mTvApplyReturnTime.text = created_at
                }
                mDetail.refund_record.run {
                    mTvReturnNo.text = no
                }
                // In status 5 the cancel-application button is always shown, whatever the refund
                // status.
                mBtnCancelApply.setVisiable(true)
            }
            6 -> {
                // 退款成功
                mViewStateIcon.setBackgroundResource(R.drawable.ic_mall_parcel)
                mTvOrderState.text = "退款成功"
                mTvOrderStateMsg.text = "退款金额已原路退回"
                mFlPayTime.setVisiable(true)
                mTvPayTime.text = mDetail.pay_at
                mDetail.express?.run {
                    if (!dispatch_at.isNullOrEmpty()) {
                        mFlSendTime.setVisiable(true)
                        mTvSendTime.text = dispatch_at
                        mBtnQueryExpress.setVisiable(true)
                    }
                    if (!received_at.isNullOrEmpty()) {
                        mFlReceiptTime.setVisiable(true)
                        mTvReceiptTime.text = received_at
                    }
                }
                mBtnDeleteOrder.setVisiable(true)
            }
            7 -> {
                // 已取消
                mViewStateIcon.setBackgroundResource(R.drawable.ic_close_circle_white)
                mTvOrderState.text = "已取消"
                mTvOrderStateMsg.text = "交易关闭"
                mBtnDeleteOrder.setVisiable(true)
            }
        }
        // Animates the visibility and text changes made above inside mFlMain.
        TransitionManager.beginDelayedTransition(mFlMain, AutoTransition())
    }

    override fun showPayTypePopWin(orderNo: String, payPrepayMsg: PayPrepayMsg?, msg: String?) {
        // A null prepay message counts as a failure: the server message is shown if there is one,
        // and confirming asks for the prepay data again.
        if (payPrepayMsg == null) {
            XPopup.Builder(this).asCustom(ShowConfirmPopupWin(
                    msg ?: "网络解析出错，是否重新获取数据？",
                    "温馨提示",
                    this
            ) { mPresenter.getPayPrepayMsg(orderNo) }).show()
        } else {
            // Touching outside cannot close the pay-type popup. Its onDismiss shows the pay
            // reminder on every dismissal, even after a pay type was chosen.
            XPopup.Builder(this).dismissOnTouchOutside(false)
                    .setPopupCallback(object : XPopupCallback {
                        override fun onShow() {
                        }

                        override fun onDismiss() {
                            Toast.makeText(this@MallOrderDetailActivity, "请及时支付！", Toast.LENGTH_SHORT).show()
                        }

                    }).asCustom(SelectMallPayTypePopwin(this, payPrepayMsg) { payType, payPass, isBalance ->
                        mPresenter.getPayMsg(orderNo, payType.toString(), payPass, isBalance)
                    }).show()
        }
    }

    private fun setListener() {
        mRlBack.setOnClickListener { onBackPressed() }
        mBtnPay.setOnClickListener {
            mPresenter.getPayPrepayMsg(mDetail.order_no)
        }
        mBtnCancelOrder.setOnClickListener {
            mPresenter.cancelOrder(mDetail.order_no)
        }
        mBtnDeleteOrder.setOnClickListener {
            mPresenter.deleteOrder(mDetail.order_no)
        }
        mBtnCancelApply.setOnClickListener {
            mPresenter.cancelApplyRefund(mDetail.order_no)
        }
        mBtnApplyForRefund.setOnClickListener {
            // The refund screen gets the order status, the goods snapshot, the order number and
            // the formatted price, and this screen closes.
            startActivity<MallApplyRefundActivity>(
                    "orderStatus" to mDetail.status,
                    "order" to mDetail.product_snap,
                    "orderNo" to mDetail.order_no,
                    "price" to "￥${mDetail.pay_price}+${mDetail.pay_integral}积分")
            finish()
        }
        mBtnConfirmReceipt.setOnClickListener {
            mPresenter.receiptOrder(mDetail.order_no)
        }
        mBtnQueryExpress.setOnClickListener {
            startActivity<ExpressActivity>("order_no" to mDetail.order_no)
        }
        mLlCallService.setOnClickListener {
            // The first tap fetches the number, and setPhone then opens the dialog; later taps
            // reuse the stored number.
            if (mMallPhone.isEmpty()) {
                mPresenter.getMallPhone(true)
            } else {
                callPhone()
            }
        }
    }

    /**
     * The call flag tells whether this fetch came from the call-service button (true) or from the
     * silent load in onCreate (false).
     */
    override fun setPhone(phone: String, call: Boolean) {
        this.mMallPhone = phone
        if (call) {
            callPhone()
        }
    }

    private fun callPhone() {
        // The number is dialled only after the user confirms in this dialog and the CALL_PHONE
        // permission is granted.
        XPopup.Builder(this).asCustom(ShowConfirmPopupWin(
                "是否拨打电话：$mMallPhone ？",
                "温馨提示",
                this
        ) { getPermissions(mMallPhone) }).show()
    }

    @SuppressLint("CheckResult")
    private fun getPermissions(phoneNum: String) {
        // ACTION_CALL dials at once without opening the dialer, so it needs CALL_PHONE. When the
        // permission is refused, only an information dialog with an empty action is shown.
        RxPermissions(this)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe { permission ->
                    if (permission) {
                        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNum"))
                        startActivity(intent)
                    } else {
                        XPopup.Builder(this).asCustom(ShowConfirmPopupWin("权限被拒绝，无法直接拨打电话。",
                                "温馨提示",
                                this) {}).show()
                    }
                }
    }

    @Subscribe
    fun onWeChatPayEvent(event: WechatPayEvent) {
        // Hides the loading indicator that goToWeChatPay showed before handing off to WeChat Pay.
        hideLoading()
        payResult(event.isSuccess)
    }

    override fun goToWeChatPay(data: WeChatPayData) {
        showLoading()
        WechatPay.weChatPay(this, data)
    }

    override fun goToPay(info: String, payType: String) {
        // Pay type "1" is treated as already paid and needs no SDK; "3" goes through AliPay. Any
        // other value does nothing here, and WeChat payments come through goToWeChatPay instead.
        when (payType) {
            "1" -> payResult(true)
            "3" -> {
                val aliPay = AliPay(this, info)
                aliPay.pay(object : AliPay.PayCallBackListener {
                    override fun onPayCallBack(result: Boolean, msg: String) {
                        payResult(result)
                    }
                })
            }
        }
    }

    private fun payResult(result: Boolean) {
        if (result) {
            showToast("支付成功")
            // A successful payment reopens the screen so that the new order status is loaded.
            reload()
        } else {
            showToast("支付失败")
        }
    }

    override fun reload() {
        // The order number must be read here, before the local val intent below hides the
        // activity's own intent.
        val orderNo = intent.getStringExtra("orderNo")
        val intent = Intent(this, MallOrderDetailActivity::class.java)
        intent.putExtra("orderNo", orderNo)
        startActivity(intent)
        finish()
        // Zero animations make the reopened screen replace the old one without a visible
        // transition.
        overridePendingTransition(0, 0)
    }

    override fun onPause() {
        super.onPause()
        // Stops the countdown while the screen is not in the foreground.
        mPresenter.pauseRefreshDownCount()
    }

    override fun onResume() {
        super.onResume()
        // The mIsInit check keeps a resume that happens before the order loads from reading
        // mDetail. Only statuses 1 and 3 have a countdown to restart.
        if (mIsInit && (mDetail.status == 1 || mDetail.status == 3)) {
            mPresenter.startRefreshDownCount()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
