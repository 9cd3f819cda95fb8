/*
 * Fetches an agreement text for one of three service types and passes it to the view; a failed
 * request shows an empty string instead.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.response.ShowService
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.ShowServiceView
import javax.inject.Inject

class ShowServicePresenter @Inject constructor() : BasePresenter<ShowServiceView>() {

    fun getData(type: Int) {
        // Type 1 selects the user service request and 100 the mall purchase service. Every other
        // value, such as 5, falls through to the exchange service, and all three take an empty
        // parameter map.
        when (type) {
            1 -> HttpUtil.INSTANCE.getUserService(hashMapOf())
            100 -> HttpUtil.INSTANCE.getMallBuyService(hashMapOf())
            else -> HttpUtil.INSTANCE.getExchangeService(hashMapOf())
        }.compose(RxSchedulers.httpCompose(getLifecycleProvider()))
                .subscribe(object : BaseObserver<ShowService>(mView, false) {
                    override fun onSuccess(msg: String?, data: ShowService?) {
                        mView.show(data?.agreement)
                    }

                    override fun onReturnError(msg: String?, code: Int, data: ShowService?) {
                        super.onReturnError(msg, code, data)
                        mView.show("")
                    }
                })
    }
}
