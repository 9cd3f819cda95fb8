/*
 * Loads the coupon center list one page at a time and claims a single coupon. Each request goes
 * through HttpUtil and the shared RxSchedulers HTTP transform tied to lifecycleProvider, and each
 * result goes back to CouponCenterView. getData keeps its own page counter, so pages come in
 * sequence only when calls are made one after another.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.CouponCenter
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.CouponCenterView

import javax.inject.Inject

/**
 *  description ：优惠券中心
 *
 */
class CouponCenterPresenter @Inject constructor(): BasePresenter<CouponCenterView>(){
    /**
     * This is the next page to request. It starts at 1, a refresh resets it, and only a successful
     * load advances it.
     */
    private var mPage = 1
    fun getData(refresh: Boolean){
        if(refresh)mPage = 1
        var map = HashMap<String, Any>()
        map["page"] = mPage
        map["limit"] = 15
        HttpUtil.INSTANCE.couponCenter(map)
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<List<CouponCenter>?>(mView, refresh){
                override fun onSuccess(msg: String?, data: List<CouponCenter>?) {
                    mView.setData(data, refresh)
                    // The counter moves only on success, so a failed load leaves mPage as it was
                    // and a retry asks for the same page. For example, a refresh fetches page 1
                    // and sets mPage to 2, so the next load-more asks for page 2.
                    mPage++
                }

                override fun onReturnError(msg: String?, code: Int, data: List<CouponCenter>?) {
                    super.onReturnError(msg, code, data)
                    // After the base error handling, the view still gets a setData call with null
                    // data and the same refresh flag.
                    mView.setData(null, refresh)
                }
            })
    }

    /**
     * 领取优惠券
     */
    fun receive(id: Int){
        HttpUtil.INSTANCE.receiveCoupon(ParameterUtil().add("coupon_id", id).build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<String?>(mView){
                override fun onSuccess(msg: String?, data: String?) {
                    mView.getCouponSuccess()
                }
            })
    }
}
