/*
 * Fetches the coupons that can be used on an order of a given price and passes the server's
 * UseCouponResponse, which may be null, to UseCouponView.setData.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.response.UseCouponResponse
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.UseCouponView

import javax.inject.Inject

class UseCouponPresenter @Inject constructor() : BasePresenter<UseCouponView>() {

    fun getData(price: Double) {
        val map = HashMap<String, Any>()
        // The order price is the only request parameter and is sent as a Double, so 59.5 goes out
        // as 59.5.
        map["order_price"] = price
        HttpUtil.INSTANCE.useCouponList(map)
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<UseCouponResponse>(mView) {
                override fun onSuccess(msg: String?, data: UseCouponResponse?) {
                    mView.setData(data)
                }
            })
    }
}
