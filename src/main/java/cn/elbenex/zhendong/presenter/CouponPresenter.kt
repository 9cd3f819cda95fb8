/*
 * Lists the user's coupons for one status value, fifteen per page, and fetches a single coupon's
 * detail for CouponView. Paging uses a counter that a refresh resets and a successful load
 * advances.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.Coupon
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.CouponView

import javax.inject.Inject

/**
 *  description ：优惠券列表
 *
 */
class CouponPresenter @Inject constructor(): BasePresenter<CouponView>(){
    /**
     * This is the page for the next getData call. It resets to 1 only when refresh is true, so a
     * call with a new status and refresh false continues from the old status's page number.
     */
    private var mPage = 1
    fun getData(status: Int, refresh: Boolean){
        if(refresh)mPage = 1
        var map = HashMap<String, Any>()
        map["status"] = status
        map["page"] = mPage
        map["limit"] = 15
        HttpUtil.INSTANCE.getCoupon(map)
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<List<Coupon>?>(mView, refresh){
                override fun onSuccess(msg: String?, data: List<Coupon>?) {
                    mView.setData(data, refresh)
                    // The counter is advanced only here, so an error leaves the same page to be
                    // fetched again.
                    mPage++
                }

                override fun onReturnError(msg: String?, code: Int, data: List<Coupon>?) {
                    super.onReturnError(msg, code, data)
                    // A returned error still reaches the view as setData with null data and the
                    // unchanged refresh flag.
                    mView.setData(null, refresh)
                }
            })
    }

    /**
     * 展示优惠券详情
     */
    fun getCouponDetail(id: Int){
        HttpUtil.INSTANCE.getCouponDetail(ParameterUtil().add("id", id).build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<Coupon?>(mView){
                override fun onSuccess(msg: String?, data: Coupon?) {
                    // data may be null and is passed to the view without a check.
                    mView.showCouponCode(data)
                }
            })
    }
}
