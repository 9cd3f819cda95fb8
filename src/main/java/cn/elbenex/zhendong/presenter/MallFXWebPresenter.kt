/*
 * Fetches a URL for the web view and drives payment for a mall order. getPayPrepayMsg reads the
 * stored order number mOrderSn and opens the pay-type popup with the prepay data it gets back.
 * getPayMsg takes its order number as a parameter and does not read mOrderSn. Each request is
 * composed with RxSchedulers.httpCompose using lifecycleProvider, and its result reaches mView
 * through BaseObserver callbacks.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.PayPrepayMsg
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.presenter.view.MallFXWebView

import javax.inject.Inject

class MallFXWebPresenter @Inject constructor() : BasePresenter<MallFXWebView>() {
    /**
     * This is lateinit, so it must be assigned before getPayPrepayMsg runs, because that method
     * reads it twice. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mOrderSn: String

    fun getUrl() {
        HttpUtil.INSTANCE
            .getFXUrl()
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<String?>(mView) {
                override fun onSuccess(msg: String?, data: String?) {
                    // A null payload becomes an empty string, so setWebUrl always receives a
                    // non-null String.
                    mView.setWebUrl(data ?: "")
                }
            })
    }

    fun getPayPrepayMsg() {
        HttpUtil.INSTANCE.getFXPayPrepayMsg(ParameterUtil().add("order_sn", mOrderSn).build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<PayPrepayMsg?>(mView) {
                override fun onSuccess(msg: String?, data: PayPrepayMsg?) {
                    mView.showPayTypePopWin(mOrderSn, data, msg)
                }

                // The success path and the returned-error path make the same view call with the
                // server message. This means showPayTypePopWin must accept a null data.
                override fun onReturnError(msg: String?, code: Int, data: PayPrepayMsg?) {
                    mView.showPayTypePopWin(mOrderSn, data, msg)
                }
            })
    }

    /**
     * Both branches send the same five parameters, with pay_client fixed at 2; only the endpoint
     * and the expected result type differ. For example, payType "2" goes to
     * getFXMallPayInfoByWeChat and expects WeChatPayData, while "1" goes to getFXMallPayInfo and
     * expects a String.
     */
    fun getPayMsg(orderNo: String, payType: String, payPrice: Double, payIntegral: Int) {
        // pay type "2" is paid through WeChat
        if (payType == "2") {
            HttpUtil.INSTANCE
                .getFXMallPayInfoByWeChat(
                    ParameterUtil()
                        .add("pay_client", 2)
                        .add("pay_price", payPrice)
                        .add("pay_type", payType)
                        .add("pay_integral", payIntegral)
                        .add("order_sn", orderNo)
                        .build()
                )
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<WeChatPayData?>(mView) {
                    override fun onSuccess(msg: String?, data: WeChatPayData?) {
                        // If the WeChat payload is null, the view is not called at all.
                        if (data != null)
                            mView.goToWeChatPay(data)
                    }
                })
        } else {
            HttpUtil.INSTANCE
                .getFXMallPayInfo(
                    ParameterUtil()
                        .add("pay_client", 2)
                        .add("pay_price", payPrice)
                        .add("pay_type", payType)
                        .add("pay_integral", payIntegral)
                        .add("order_sn", orderNo)
                        .build()
                )
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String?>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        // The chosen payType is forwarded along with the payload, and a null
                        // payload becomes an empty string.
                        mView.goToPay(data ?: "", payType)
                    }
                })
        }
    }
}
