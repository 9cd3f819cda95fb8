/*
 * Loads a stadium's bookable places page by page and runs the order-then-pay flow for one of them,
 * reporting results to a StadiumPlaceView. getData builds a query from the stadium id, the current
 * page and the optional sort keys, and advances the page counter only after a successful response.
 * createOrder posts an order and, when the server returns an order number, passes it straight to
 * getPayMsg, which fetches payment data from one of two endpoints chosen by payType. createOrder
 * shows the loading indicator itself and hides it only when ordering fails or returns no order
 * number.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.StadiumPlace
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.presenter.view.StadiumPlaceView

import javax.inject.Inject

class StadiumPlacePresenter @Inject constructor() : BasePresenter<StadiumPlaceView>() {

    /**
     * Next page to request: a refresh resets it to 1 and each successful load increments it, so a
     * failed load leaves it unchanged and the next call asks for the same page again.
     */
    private var mPage: Int = 1

    fun getData(stadiumId: Int, priceSort: String, scoreSort: String, refresh: Boolean) {
        if (refresh) mPage = 1
        val map = HashMap<String, Any>()
        map["place_id"] = stadiumId
        map["page"] = mPage
        // An empty priceSort or scoreSort leaves that key out of the request instead of sending a
        // blank value.
        if (priceSort.isNotEmpty()) map["price_sort"] = priceSort
        if (scoreSort.isNotEmpty()) map["score_sort"] = scoreSort
        HttpUtil.INSTANCE.getStadiumPlace(map)
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<List<StadiumPlace>>(mView, mPage == 1) {
                override fun onSuccess(msg: String?, data: List<StadiumPlace>?) {
                    // mPage still holds the page just requested, so mPage == 1 tells the view
                    // whether this is the first page; after a refresh it is 1, true is passed and
                    // mPage becomes 2, so the next call requests page 2 and passes false.
                    mView.setPlaces(data, mPage == 1)
                    mPage++
                }

                override fun onReturnError(msg: String?, code: Int, data: List<StadiumPlace>?) {
                    super.onReturnError(msg, code, data)
                    // A server error still reaches the view as a null list with the same
                    // first-page flag.
                    mView.setPlaces(null, mPage == 1)
                }

            })
    }

    /**
     * couponId is sent as given, together with the amount, the pay type and the fixed client value
     * 2.
     */
    fun createOrder(placeId: Int, payType: String, couponId: String, amount: Int) {
        mView.showLoading()
        HttpUtil.INSTANCE.createDisposableOrder(
            ParameterUtil()
                .add("place_item_id", placeId)
                .add("client", 2)
                .add("user_coupon_id", couponId)
                .add("amount", amount)
                .add("pay_type", payType)
                .build()
        )
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<String>(mView, false) {
                override fun onSuccess(msg: String?, data: String?) {
                    // The returned data is the order number
                    if (data.isNullOrEmpty()) {
                        mView.hideLoading()
                        mView.showToast("获取订单信息失败，请重试！")
                    } else {
                        getPayMsg(data, payType)
                    }
                }

                override fun onReturnError(msg: String?, code: Int, data: String?) {
                    super.onReturnError(msg, code, data)
                    mView.hideLoading()
                }
            })
    }

    fun getPayMsg(orderNo: String, payType: String) {
        // payType "2" fetches a WeChatPayData object for goToWeChatPay; any other value fetches a
        // string and passes it to goToPay along with payType.
        if (payType == "2") {
            HttpUtil.INSTANCE.getPayInfoByWeChat(
                ParameterUtil()
                    .add("order_no", orderNo)
                    .build()
            )
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<WeChatPayData>(mView) {
                    override fun onSuccess(msg: String?, data: WeChatPayData?) {
                        // A null payload here reaches no view method.
                        if (data != null)
                            mView.goToWeChatPay(data)
                    }

                })
        } else {
            HttpUtil.INSTANCE.getPayInfo(
                ParameterUtil()
                    .add("order_no", orderNo)
                    .build()
            )
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        // A null payload becomes an empty string, so goToPay always receives a
                        // non-null value.
                        mView.goToPay(data ?: "", payType)
                    }
                })
        }
    }
}
