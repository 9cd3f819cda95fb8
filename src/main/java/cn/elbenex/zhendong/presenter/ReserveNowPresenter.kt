/*
 * Drives the reserve-now screen through a booking flow over HttpUtil: it loads the price list for
 * a date and place item, asks the server to compute the price of a chosen time range, creates an
 * order, and then fetches payment data for that order. Every request runs through
 * RxSchedulers.httpCompose with the presenter's lifecycle provider, and results go back to mView
 * through callbacks. createOrder and getPayMsg are chained: a successful order creation passes the
 * returned order number and the same pay type straight into getPayMsg.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.ShowPrice
import cn.elbenex.zhendong.data.response.ComputePrice
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.presenter.view.ReserveNowView
import javax.inject.Inject

class ReserveNowPresenter @Inject constructor() : BasePresenter<ReserveNowView>() {

    /**
     * Sends the date and place item id, and hands the returned price list to the view unchanged,
     * possibly null.
     */
    fun getPriceList(data: String, placeId: Int) {
        HttpUtil.INSTANCE.getStadiumPlacePrice(ParameterUtil()
                .add("date", data)
                .add("place_item_id", placeId)
                .build()
        )
                .compose(RxSchedulers.httpCompose(getLifecycleProvider()))
                .subscribe(object : BaseObserver<List<ShowPrice>>(mView, false) {
                    override fun onSuccess(msg: String?, data: List<ShowPrice>?) {
                        mView.setPrice(data)
                    }
                })
    }

    /**
     * Asks the server for the price of the range from startTime to endTime on the given date; the
     * view receives the result or null.
     */
    fun computePrice(data: String, placeId: Int, startTime: String, endTime: String) {
        HttpUtil.INSTANCE.computePrice(ParameterUtil()
                .add("date", data)
                .add("place_item_id", placeId)
                .add("start_time", startTime)
                .add("end_time", endTime)
                .build()
        )
                .compose(RxSchedulers.httpCompose(getLifecycleProvider()))
                .subscribe(object : BaseObserver<ComputePrice>(mView, false) {
                    override fun onSuccess(msg: String?, data: ComputePrice?) {
                        mView.computePrice(data)
                    }

                    // On a server-side error the view still gets computePrice(null), so a price
                    // shown for an earlier range can be cleared.
                    override fun onReturnError(msg: String?, code: Int, data: ComputePrice?) {
                        super.onReturnError(msg, code, data)
                        mView.computePrice(null)
                    }
                })
    }

    /**
     * Shows loading before the request. The indicator is hidden here only on the empty-result and
     * error paths; a usable order number carries the flow on to getPayMsg with loading still
     * shown.
     */
    fun createOrder(data: String, placeId: Int, startTime: String, endTime: String,
                    payType: String, couponId: String, amount: Int) {
        mView.showLoading()
        HttpUtil.INSTANCE.createOrder(ParameterUtil()
                .add("date", data)
                .add("place_item_id", placeId)
                .add("start_time", startTime)
                .add("end_time", endTime)
                .add("client", 2)
                .add("user_coupon_id", couponId)
                .add("amount", amount)
                .add("pay_type", payType)
                .build()
        )
                .compose(RxSchedulers.httpCompose(getLifecycleProvider()))
                .subscribe(object : BaseObserver<String>(mView, false) {
                    override fun onSuccess(msg: String?, data: String?) {
                        // The order number is the response data itself, so null or empty means
                        // there is nothing to pay for; the non-null assertion below is reached
                        // only after this check.
                        if (data.isNullOrEmpty()) {
                            mView.hideLoading()
                            mView.showToast("获取订单信息失败，请重试！")
                        } else
                            getPayMsg(data!!, payType)
                    }

                    override fun onReturnError(msg: String?, code: Int, data: String?) {
                        super.onReturnError(msg, code, data)
                        mView.hideLoading()
                    }
                })
    }

    /**
     * Returns data by one of two routes. The WeChat branch forwards only non-null data, while the
     * other branch always calls goToPay, substituting an empty string for null data.
     */
    fun getPayMsg(orderNo: String, payType: String) {
        // pay type "2" is WeChat Pay, everything else goes through the generic pay info
        if (payType == "2") {
            HttpUtil.INSTANCE.getPayInfoByWeChat(ParameterUtil().add("order_no", orderNo).build())
                    .compose(RxSchedulers.httpCompose(getLifecycleProvider()))
                    .subscribe(object : BaseObserver<WeChatPayData>(mView) {
                        override fun onSuccess(msg: String?, data: WeChatPayData?) {
                            if (data != null) mView.goToWeChatPay(data)
                        }
                    })
        } else {
            HttpUtil.INSTANCE.getPayInfo(ParameterUtil().add("order_no", orderNo).build())
                    .compose(RxSchedulers.httpCompose(getLifecycleProvider()))
                    .subscribe(object : BaseObserver<String>(mView) {
                        override fun onSuccess(msg: String?, data: String?) {
                            mView.goToPay(data ?: "", payType)
                        }
                    })
        }
    }
}
