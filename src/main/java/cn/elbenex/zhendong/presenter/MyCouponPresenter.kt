/*
 * Loads the user's coupons for one status, fifteen per page. It follows the same cursor rule as
 * the other list presenters: refresh resets mPage to 1, success advances it, and an error answer
 * passes null to setData.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.MyCoupon
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.MyCouponView
import java.util.HashMap
import javax.inject.Inject

class MyCouponPresenter @Inject constructor() : BasePresenter<MyCouponView>() {

    var mPage = 1

    fun getData(status: Int, refresh: Boolean) {
        if (refresh) {
            mPage = 1
        }

        val m = HashMap<String, Any>()
        // Unlike the order list, status is always sent, including 0.
        m["status"] = status
        m["page"] = mPage
        m["limit"] = 15

        HttpUtil.INSTANCE.getMyCoupon(m)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<MyCoupon>>(mView, refresh) {
                    override fun onSuccess(msg: String?, data: List<MyCoupon>?) {
                        mView.setData(data, refresh)
                        // mPage advances only on success, so after a failed load the same page is
                        // requested on the next call.
                        mPage++
                    }

                    override fun onReturnError(msg: String?, code: Int, data: List<MyCoupon>?) {
                        super.onReturnError(msg, code, data)
                        mView.setData(null, refresh)
                    }
                })
    }

}
