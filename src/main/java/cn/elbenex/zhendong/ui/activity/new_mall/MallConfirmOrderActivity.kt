/*
 * Runs the mall order-confirmation screen. Cart items arrive in the intent, and the presenter is
 * asked for an order summary for those items and the current coupon id; setData then renders the
 * prices, coupon hint, product list and default address. The confirm button checks its inputs and
 * sends createOrder, and the presenter answers through showPayTypePopWin, goToPay or
 * goToWeChatPay. EventBus registration in injectComponent and unregistration in onDestroy bound
 * when Address and WechatPayEvent posts reach this screen. Every payment outcome, and any
 * dismissal of the pay popup, ends by opening the order detail for mOrderNo and finishing.
 */
package cn.elbenex.zhendong.ui.activity.new_mall

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast

import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.baselibrary.widgets.xpopup.interfaces.XPopupCallback
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Address
import cn.elbenex.zhendong.data.entity.ConfirmOrder
import cn.elbenex.zhendong.data.entity.MallCar
import cn.elbenex.zhendong.data.entity.PayPrepayMsg
import cn.elbenex.zhendong.data.event.WechatPayEvent
import cn.elbenex.zhendong.pay.alipay.AliPay
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.pay.wechatpay.WechatPay
import cn.elbenex.zhendong.presenter.MallConfirmOrderPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerMallConfirmOrderComponent
import cn.elbenex.zhendong.presenter.view.MallConfirmOrderView
import cn.elbenex.zhendong.ui.activity.about_us.ShowServiceActivity
import cn.elbenex.zhendong.ui.activity.user.AddressListActivity
import cn.elbenex.zhendong.ui.adapter.MallOrderGoodsAdapter
import cn.elbenex.zhendong.widgets.popwin.SelectCouponInMallPopwin
import cn.elbenex.zhendong.widgets.popwin.SelectMallPayTypePopwin
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin
import cn.elbenex.zhendong.widgets.popwin.ShowInputPopupWin

import kotlinx.android.synthetic.main.activity_mall_confirm_order.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class MallConfirmOrderActivity : BaseMvpActivity<MallConfirmOrderPresenter>(),
    MallConfirmOrderView {

    private lateinit var mAdapter: MallOrderGoodsAdapter
    private var mAddress: Address? = null
    var mCouponData: ConfirmOrder.CouponData? = null
    /**
     * Selected coupon id, where 0 means none. It is sent with every getData reload and with
     * createOrder.
     */
    var mCouponId = 0
    private var mOrderInfo: ConfirmOrder.OrderInfo? = null
    /**
     * Filled once from the intent and then reused unchanged for each reload and for the created
     * order.
     */
    var mCarList = mutableListOf<MallCar>()

    /**
     * Set only when the pay-type popup opens; payResult and that popup's dismiss handler both read
     * it.
     */
    private var mOrderNo = ""

    override fun getLayoutResId(): Int {
        return R.layout.activity_mall_confirm_order
    }

    /**
     * Injection must run before anything touches mPresenter. The EventBus registration here is
     * paired with the unregister in onDestroy.
     */
    override fun injectComponent() {
        DaggerMallConfirmOrderComponent.builder().activityComponent(mActivityComponent)
            .build().inject(this)
        mPresenter.mView = this
        EventBus.getDefault().register(this)
    }

    @SuppressLint("SetTextI18n")
    override fun setData(data: ConfirmOrder?, msg: String?) {
        // A null summary shows a popup whose confirm action asks again with the same cart and
        // coupon id.
        if (data == null) {
            XPopup.Builder(this)
                .asCustom(
                    ShowConfirmPopupWin(msg ?: "网络解析出错，是否重新获取数据？", "温馨提示", this) {
                        mPresenter.getData(mCarList, mCouponId)
                    }
                )
                .show()
        } else {
            mCouponData = data.coupons
            // The count hint is written only while no coupon is chosen, so a reload after a pick
            // keeps the "-￥value" text the picker wrote.
            if (mCouponId == 0) {
                if (mCouponData?.available.isNullOrEmpty()) {
                    mTvCouponValue.text = "无可用优惠券"
                } else {
                    mTvCouponValue.text = "有${mCouponData?.available?.size}张优惠券可用"
                }
            }
            initOrderInfoView(data.order)
            // A server-supplied address goes through the same handler as an address picked from
            // the list, and only while none is picked, so a reload keeps the user's pick.
            if (mAddress == null) data.address?.let { onAddressSelectEvent(it) }
        }
    }

    override fun showPayTypePopWin(orderNo: String, payPrepayMsg: PayPrepayMsg?, msg: String?) {
        // A null prepay message offers a retry of getPayPrepayMsg for the same order number.
        if (payPrepayMsg == null) {
            XPopup.Builder(this).asCustom(
                ShowConfirmPopupWin(msg ?: "网络解析出错，是否重新获取数据？", "温馨提示", this) {
                    mPresenter.getPayPrepayMsg(orderNo)
                }
            ).show()
        } else {
            mOrderNo = orderNo
            // Touching outside cannot close this popup. Whenever it is dismissed, the callback
            // shows a toast, opens the order detail and finishes this screen.
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .setPopupCallback(object : XPopupCallback {
                    override fun onShow() {
                    }

                    override fun onDismiss() {
                        Toast.makeText(this@MallConfirmOrderActivity, "请及时支付！", Toast.LENGTH_SHORT).show()
                        startActivity<MallOrderDetailActivity>("orderNo" to mOrderNo)
                        finish()
                    }
                })
                .asCustom(SelectMallPayTypePopwin(this, payPrepayMsg) { payType, price, couponId ->
                    mPresenter.getPayMsg(orderNo, payType.toString(), price, couponId)
                }).show()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initOrderInfoView(order: ConfirmOrder.OrderInfo) {
        mOrderInfo = order
        mTvOriginalPrice.text = "￥${order.total_price}"
        mTvSumPrice.text = "￥${order.pay_price}"
        mTvSumIntegral.text = "${order.pay_integral}积分"
        mTvTotalPrice.text = "￥${order.pay_price}+${order.pay_integral}积分"
        // Products are filled only on the first load, so coupon reloads refresh prices and leave
        // the list alone.
        if (mAdapter.data.isEmpty()) {
            mAdapter.reSetData(order.product_snap)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData has to run first because getData reads mCarList.
        initData()
        mPresenter.getData(mCarList, mCouponId)
        initView()
        mPresenter.updateUserMsg()
    }

    private fun initData() {
        // The launching screen is expected to put the selected MallCar items under "data".
        val list = intent.getParcelableArrayListExtra<MallCar>("data")
        mCarList.addAll(list)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        mRvGoods.layoutManager = LinearLayoutManager(this)
        mRvGoods.isNestedScrollingEnabled = false
        mAdapter = MallOrderGoodsAdapter(this, mutableListOf())
        mRvGoods.adapter = mAdapter
        mRlAddress.setOnClickListener {
            // A chosen address reaches this screen through the Address subscriber below whenever
            // such an event is posted.
            startActivity<AddressListActivity>("type" to 2)
        }
        mFlRemark.setOnClickListener {
            XPopup.Builder(this).asCustom(
                ShowInputPopupWin(mTvRemark.text.toString(), "如有特殊要求请留言", "请输入留言", this, false) {
                        mTvRemark.text = it
                    }
            ).show()
        }
        mRlCoupon.setOnClickListener {
            XPopup.Builder(this).asCustom(
                SelectCouponInMallPopwin(this, mCouponData) { couponId, couponValue ->
                    if (couponId == 0) {
                        mCouponId = 0
                        mTvCouponValue.text = ""
                    } else {
                        mCouponId = couponId
                        mTvCouponValue.text = "-￥$couponValue"
                    }
                    mPresenter.getData(mCarList, mCouponId)
                }
            ).show()
        }
        mTvService.setOnClickListener { }
        // The checks run in order: address, then the agreement checkbox, then a loaded order
        // summary. Only when all three pass are the params built, which makes the !! reads below
        // non-null.
        mBtnConfirm.setOnClickListener {
            if (mAddress == null) {
                Toast.makeText(this, "请添加收货地址！", Toast.LENGTH_SHORT).show()
            } else {
                if (!mCbCheck.isChecked) {
                    Toast.makeText(this, "请阅读且同意《用户购买协议》", Toast.LENGTH_SHORT).show()
                } else {
                    if (mOrderInfo == null) {
                        Toast.makeText(this, "订单信息获取失败，请稍后重试", Toast.LENGTH_SHORT).show()
                    } else {
                        val params = hashMapOf<String, Any>()
                        params["address_id"] = mAddress!!.id
                        params["coupon_id"] = mCouponId
                        params["message"] = mTvRemark.text.toString()
                        params["order_info"] = mOrderInfo!!
                        params["product_list"] = mCarList

                        mPresenter.createOrder(params)
                    }
                }
            }
        }
        mTvService.setOnClickListener {
            startActivity<ShowServiceActivity>("type" to 100)
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe
    fun onAddressSelectEvent(event: Address) {
        mAddress = event
        // Each missing region name prints as "null" inside this template.
        mTvAddressCity.text = "${mAddress?.province?.name}${mAddress?.city?.name}${mAddress?.district?.name}"
        mTvAddressDetail.setVisiable(true)
        mTvAddressDetail.text = mAddress?.address
        mTvNameAndPhone.setVisiable(true)
        mTvNameAndPhone.text = "${mAddress?.contacts}   ${mAddress?.phone}"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering after super keeps this screen from receiving posts once it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onWeChatPayEvent(event: WechatPayEvent) {
        hideLoading()
        payResult(event.isSuccess)
    }

    override fun goToWeChatPay(data: WeChatPayData) {
        showLoading()
        WechatPay.weChatPay(this, data)
    }

    override fun goToPay(info: String, payType: String) {
        // "3" waits for the AliPay callback, "1" is reported as an immediate success, and any
        // other value does nothing here.
        when (payType) {
            "3" -> {
                AliPay(this, info).pay(object : AliPay.PayCallBackListener {
                    override fun onPayCallBack(result: Boolean, msg: String) {
                        payResult(result)
                    }
                })
            }
            "1" -> {
                payResult(true)
            }
        }
    }

    /**
     * Success and failure differ only in the toast. Both open the order detail for mOrderNo and
     * close this screen.
     */
    private fun payResult(result: Boolean) {
        if (result) {
            showToast("支付成功")
        } else {
            showToast("支付失败")
        }
        startActivity<MallOrderDetailActivity>("orderNo" to mOrderNo)
        finish()
    }

}
