/*
 * Drives the mall order detail screen. Each request method builds its parameters with
 * ParameterUtil, sends them through HttpUtil.INSTANCE composed with
 * RxSchedulers.httpCompose(lifecycleProvider), and passes the result to the MallOrderDetailView in
 * mView. Paying takes two steps: getPayPrepayMsg opens the pay-type popup, and the view's choice
 * comes back through getPayMsg, which picks the request by pay type. Cancel, receipt and
 * refund-cancel reload the view on success, while delete closes the screen. A separate one-second
 * ticker lets the view redraw its countdown; startRefreshDownCount and pauseRefreshDownCount share
 * mDisposable to start and stop it.
 */
package cn.elbenex.zhendong.presenter

import android.annotation.SuppressLint
import android.app.Activity
import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.MallOrder
import cn.elbenex.zhendong.data.entity.PayPrepayMsg
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.presenter.view.MallOrderDetailView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class MallOrderDetailPresenter @Inject constructor(): BasePresenter<MallOrderDetailView>() {

    /**
     * Loads one order by order_no. On an error answer the view receives null rather than keeping
     * stale data, so setOrderDetail must accept null.
     */
    fun getDetail(orderNo: String) {
        val params = ParameterUtil()
                .add("order_no", orderNo)
                .build()

        HttpUtil.INSTANCE.getMallOrderDetail(params)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<MallOrder>(mView) {
                    override fun onSuccess(msg: String?, data: MallOrder?) {
                        mView.setOrderDetail(data)
                    }

                    override fun onReturnError(msg: String?, code: Int, data: MallOrder?) {
                        mView.setOrderDetail(null)
                    }
                })
    }

    /**
     * Handle of the running countdown ticker. It stays null until startRefreshDownCount first
     * runs.
     */
    private var mDisposable: Disposable? = null

    @SuppressLint("CheckResult")
    fun startRefreshDownCount() {
        // interval(0, 1, SECONDS) fires at once and then every second, so the countdown is redrawn
        // without first waiting a second. The tick value itself is ignored.
        mDisposable = Observable.interval(0,1, TimeUnit.SECONDS)
                .compose(RxSchedulers.compose(lifecycleProvider))
                .subscribe(object : Consumer<Long> {
                    override fun accept(l: Long?) {
                        mView.refreshDownCount()
                    }
                })
    }

    fun pauseRefreshDownCount() {
        // The ?. lets pause run before any start without error. Disposing stops the ticks, and a
        // later startRefreshDownCount creates a new subscription.
        mDisposable?.dispose()
    }

    /**
     * Fetches the setting stored under key shop_service_hotline. The call flag goes both to the
     * observer and to setPhone, and a null value reaches the view as an empty string.
     */
    fun getMallPhone(call: Boolean) {
        val params = ParameterUtil()
                .add("key", "shop_service_hotline")
                .build()
        HttpUtil.INSTANCE.getGlobalSettingSingle(params)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object :BaseObserver<String>(mView, call) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.setPhone(data?:"", call)
                    }
                })
    }

    fun getPayPrepayMsg(orderNo: String) {
        val params = ParameterUtil()
                .add("order_no", orderNo)
                .build()

        HttpUtil.INSTANCE.getPayPrepayMsg(params)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<PayPrepayMsg>(mView) {
                    // The error branch and the success branch open the same pay-type popup for
                    // orderNo, so the popup appears whichever way the server answers. On error,
                    // data may be null and msg carries the server message.
                    override fun onReturnError(msg: String?, code: Int, data: PayPrepayMsg?) {
                        mView.showPayTypePopWin(orderNo, data, msg)
                    }

                    override fun onSuccess(msg: String?, data: PayPrepayMsg?) {
                        mView.showPayTypePopWin(orderNo, data, msg)
                    }
                })
    }

    /**
     * Second step of paying. Both branches send the same five parameters; only payType "2"
     * switches to getMallPayInfoByWeChat, which yields WeChatPayData, while any other value goes
     * to getMallPayInfo, which yields a string. Example: payType "2" with payPrice 10.0 and
     * payIntegral 0 ends in goToWeChatPay, while payType "1" with the same values ends in
     * goToPay(data, "1").
     */
    fun getPayMsg(orderNo: String, payType: String, payPrice: Double, payIntegral: Int) {
        if (payType == "2") {
            val params = ParameterUtil()
                    .add("pay_client", 2)
                    .add("pay_price", payPrice)
                    .add("pay_type", payType)
                    .add("pay_integral", payIntegral)
                    .add("order_no", orderNo)
                    .build()
            HttpUtil.INSTANCE.getMallPayInfoByWeChat(params)
                    .compose(RxSchedulers.httpCompose(lifecycleProvider))
                    .subscribe(object : BaseObserver<WeChatPayData>(mView) {
                        override fun onSuccess(msg: String?, data: WeChatPayData?) {
                            // A null WeChat payload is dropped, and the view gets no call.
                            if (data != null) {
                                mView.goToWeChatPay(data)
                            }
                        }
                    })
        } else {
            val params = ParameterUtil()
                    .add("pay_client", 2)
                    .add("pay_price", payPrice)
                    .add("pay_type", payType)
                    .add("pay_integral", payIntegral)
                    .add("order_no", orderNo)
                    .build()
            HttpUtil.INSTANCE.getMallPayInfo(params)
                    .compose(RxSchedulers.httpCompose(lifecycleProvider))
                    .subscribe(object : BaseObserver<String>(mView) {
                        override fun onSuccess(msg: String?, data: String?) {
                            // A null string is passed as empty, and payType goes along with it.
                            mView.goToPay(data ?: "", payType)
                        }
                    })
        }
    }

    fun cancelOrder(orderNo: String) {
        val params = ParameterUtil()
                .add("order_no", orderNo)
                .build()

        HttpUtil.INSTANCE.cancelMallOrder(params)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<Map<String, Any>>(mView) {
                    override fun onSuccess(msg: String?, data: Map<String, Any>?) {
                        mView.showToast("订单已取消")
                        // After the cancel, reload lets the view fetch the order's new state.
                        mView.reload()
                    }
                })
    }

    fun deleteOrder(orderNo: String) {
        val params = ParameterUtil()
                .add("order_no", orderNo)
                .build()

        HttpUtil.INSTANCE.deleteMallOrder(params)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        // Once the order is deleted, the screen is closed instead of reloaded. The
                        // cast on the next line requires the view to be an Activity and throws
                        // ClassCastException otherwise.
                        mView.showToast("订单已删除")
                        (mView as Activity).finish()
                    }
                })
    }

    fun receiptOrder(orderNo: String) {
        val params = ParameterUtil()
                .add("order_no", orderNo)
                .build()

        HttpUtil.INSTANCE.receiptMallOrder(params)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<Map<String, Any>>(mView) {
                    override fun onSuccess(msg: String?, data: Map<String, Any>?) {
                        mView.showToast("确认收货成功")
                        mView.reload()
                    }

                })
    }

    /**
     * Withdraws the order's refund request and reloads the view on success. No error override is
     * given here.
     */
    fun cancelApplyRefund(orderNo: String) {
        val params = ParameterUtil()
                .add("order_no", orderNo)
                .build()
        HttpUtil.INSTANCE.cancelApplyRefund(params)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object:BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.showToast("取消成功")
                        mView.reload()
                    }
                })
    }

}
