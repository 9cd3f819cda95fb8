/*
 * Fetches the user's activity and recharge gift lists page by page, sets a delivery address on an
 * order, and uses a gift, forwarding each result to a MyGiftView. Each list has its own page
 * counter. A refresh resets the counter, and only a successful load advances it, so paging one
 * list never moves the other. The address and use calls carry the list position through unchanged,
 * so the view knows which row to update.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.ActivityGift
import cn.elbenex.zhendong.data.entity.RechargeGift
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.MyGiftView
import javax.inject.Inject

class MyGiftPresenter @Inject constructor() : BasePresenter<MyGiftView>(){

    /**
     * Example: after two successful activity loads, mPageActivity is 3 while mPageRecharge can
     * still be 1.
     */
    private var mPageRecharge = 1
    private var mPageActivity = 1

    fun getMyActivityGifts(refresh: Boolean) {
        if (refresh) mPageActivity = 1
        HttpUtil.INSTANCE.getMyActivityGifts(ParameterUtil().add("page", mPageActivity).build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<List<ActivityGift>>(mView, false) {
                override fun onSuccess(msg: String?, data: List<ActivityGift>?) {
                    mView.setActivityList(data, refresh)
                    mPageActivity++
                }

                // On a returned error the view still gets null with the refresh flag, and the
                // counter stays put, so the next call repeats the same page.
                override fun onReturnError(msg: String?, code: Int, data: List<ActivityGift>?) {
                    super.onReturnError(msg, code, data)
                    mView.setActivityList(null, refresh)
                }
            })
    }

    fun getMyRechargeGifts(refresh: Boolean) {
        if (refresh) mPageRecharge = 1
        HttpUtil.INSTANCE.getMyRechargeGifts(ParameterUtil().add("page", mPageRecharge).build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<List<RechargeGift>>(mView, false) {
                override fun onSuccess(msg: String?, data: List<RechargeGift>?) {
                    mView.setRechargeList(data, refresh)
                    mPageRecharge++
                }

                override fun onReturnError(msg: String?, code: Int, data: List<RechargeGift>?) {
                    super.onReturnError(msg, code, data)
                    mView.setRechargeList(null, refresh)
                }
            })
    }

    fun setAddress(orderNo: String, id: Int, position: Int) {
        // The order number and address id are sent as order_no and addr_id. The RechargeGift in
        // the reply goes to the view with position.
        HttpUtil.INSTANCE.setAddress(ParameterUtil().add("order_no", orderNo).add("addr_id", id).build())
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<RechargeGift>(mView) {
                override fun onSuccess(msg: String?, data: RechargeGift?) {
                    mView.updateAddressSuccess(position, data)
                }
            })
    }

    fun useGift(giftId: Int, position: Int) {
        // The gift id goes straight to the endpoint, not in a parameter map.
        HttpUtil.INSTANCE.useGift(giftId)
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<String>(mView) {
                override fun onSuccess(msg: String?, data: String?) {
                    mView.useGiftSuccess(position)
                }
            })
    }

}
