/*
 * Loads pages of CheckVideo items filtered by verify, and mPage keeps track of the next page to
 * fetch across calls.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.CheckVideo
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.CheckVideoView

import javax.inject.Inject

class CheckVideoPresenter @Inject constructor() : BasePresenter<CheckVideoView>() {

    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a successful load,
     * so a failed page is requested again on the next call.
     */
    private var mPage = 1

    fun getCheckVideo(verify: Int, refresh: Boolean) {
        if (refresh) mPage = 1
        HttpUtil.INSTANCE.getCheckVideo(ParameterUtil().add("page", mPage).add("verify", verify).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object:BaseObserver<List<CheckVideo>>(mView, refresh){
                    override fun onSuccess(msg: String?, data: List<CheckVideo>?) {
                        mView.setData(data, refresh)
                        mPage++
                    }

                    override fun onReturnError(msg: String?, code: Int, data: List<CheckVideo>?) {
                        super.onReturnError(msg, code, data)
                        // Null data is passed with the same refresh flag, so both success and
                        // failure reach setData.
                        mView.setData(null, refresh)
                    }

                })
    }
}
