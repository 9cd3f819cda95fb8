/*
 * Backs the order confirmation screen and runs checkout in sequence. getData prices the selected
 * items with a coupon. createOrder submits the order and, when the server returns an order number,
 * chains into getPayPrepayMsg, which asks the view for the pay-type popup. getPayMsg then fetches
 * payment parameters for the chosen type. updateUserMsg separately refreshes the cached user.
 */
package cn.elbenex.zhendong.presenter

import android.app.Activity
import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.ConfirmOrder
import cn.elbenex.zhendong.data.entity.MallCar
import cn.elbenex.zhendong.data.entity.PayPrepayMsg
import cn.elbenex.zhendong.data.entity.User
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.presenter.view.MallConfirmOrderView
import java.util.HashMap
import javax.inject.Inject

class MallConfirmOrderPresenter @Inject constructor() : BasePresenter<MallConfirmOrderView>() {

    fun getData(data: List<MallCar>, couponId: Int) {
        HttpUtil.getOrderData(data, couponId)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<ConfirmOrder>(mView) {
                    override fun onSuccess(msg: String?, data: ConfirmOrder?) {
                        // On success the message passed is null, unlike the error path below.
                        mView.setData(data, null)
                    }

                    // After the base handling, an error whose message contains the text checked
                    // below closes the screen. Any other error still calls setData with the
                    // message, so the view receives whatever data came back.
                    override fun onReturnError(msg: String?, code: Int, data: ConfirmOrder?) {
                        super.onReturnError(msg, code, data)
                        if (msg?.contains("库存不足") == true) {
                            (mView as Activity).finish()
                        } else {
                            mView.setData(data, msg)
                        }
                    }
                })
    }

    fun updateUserMsg() {
        HttpUtil.getUserMsg(ParameterUtil().build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<User>(mView!!, false) {
                    override fun onSuccess(msg: String?, data: User?) {
                        data?.run {
                            // The user is written to preferences first and then to the in-memory
                            // holder; a null payload leaves both unchanged.
                            SharedPreferenceUtil.getInstance().saveObj("user", data)
                            UserUtil.user = data
                        }
                    }
                })
    }

    fun getPayPrepayMsg(orderNo: String) {
        HttpUtil.getPayPrepayMsg(ParameterUtil()
                .add("order_no", orderNo)
                .build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<PayPrepayMsg>(mView) {
                    // Both callbacks call showPayTypePopWin with the order number, so the popup is
                    // requested even when the lookup fails; in that case data may be null and msg
                    // holds the error text.
                    override fun onSuccess(msg: String?, data: PayPrepayMsg?) {
                        mView.showPayTypePopWin(orderNo, data, msg)
                    }

                    override fun onReturnError(msg: String?, code: Int, data: PayPrepayMsg?) {
                        mView.showPayTypePopWin(orderNo, data, msg)
                    }
                })
    }

    fun createOrder(map: HashMap<String, Any>) {
        // Loading is hidden on the empty-order path and on errors. With an order number, the flow
        // continues into getPayPrepayMsg.
        mView.showLoading()

        HttpUtil.createMallOrder(map)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView, false) {
                    override fun onSuccess(msg: String?, data: String?) {
                        // A null or empty order number counts as a failure even though the server
                        // reported success, and the flow stops here.
                        if (data.isNullOrEmpty()){
                            mView.hideLoading()
                            mView.showToast("获取订单信息失败，请重试！")
                        }else{
                            mView.showToast("订单创建成功，请及时支付！")
                            // Non-empty data is the order number used for the prepay lookup.
                            getPayPrepayMsg(data!!)
                        }

                    }

                    override fun onReturnError(msg: String?, code: Int, data: String?) {
                        super.onReturnError(msg, code, data)
                        mView.hideLoading()
                    }
                })
    }

    fun getPayMsg(orderNo: String, payType: String, payPrice: Double, payIntegral: Int) {
        // Only payType "2" uses the endpoint that returns WeChatPayData; every other value goes to
        // getMallPayInfo. Both branches send the same five parameters, so any change to the
        // request body must be made in both.
        if (payType == "2") {
            HttpUtil.getMallPayInfoByWeChat(ParameterUtil()
                    .add("pay_client", 2)
                    .add("pay_price", payPrice)
                    .add("pay_type", payType)
                    .add("pay_integral", payIntegral)
                    .add("order_no", orderNo)
                    .build())
                    .compose(RxSchedulers.httpCompose(lifecycleProvider))
                    .subscribe(object : BaseObserver<WeChatPayData>(mView) {
                        override fun onSuccess(msg: String?, data: WeChatPayData?) {
                            data?.let { mView.goToWeChatPay(it) }
                        }
                    })
        } else {
            HttpUtil.getMallPayInfo(ParameterUtil()
                    .add("pay_client", 2)
                    .add("pay_price", payPrice)
                    .add("pay_type", payType)
                    .add("pay_integral", payIntegral)
                    .add("order_no", orderNo)
                    .build())
                    .compose(RxSchedulers.httpCompose(lifecycleProvider))
                    .subscribe(object : BaseObserver<String>(mView) {
                        override fun onSuccess(msg: String?, data: String?) {
                            // A null result reaches the view as an empty string, together with
                            // payType.
                            mView.goToPay(data ?: "", payType)
                        }
                    })
        }
    }
}
