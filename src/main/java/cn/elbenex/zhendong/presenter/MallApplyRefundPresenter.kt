/*
 * Submits a refund request whose parameters the caller builds, and calls confirmSuccess on the
 * view when it succeeds; the response map itself is never read.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.MallApplyRefundView
import javax.inject.Inject

class MallApplyRefundPresenter @Inject constructor() : BasePresenter<MallApplyRefundView>() {

    fun confirm(map: Map<String, Any>) {
        HttpUtil.applyRefund(map)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object: BaseObserver<Map<String, Any>>(mView) {
                    // onReturnError is not overridden, so error responses get only BaseObserver's
                    // default handling.
                    override fun onSuccess(msg: String?, data: Map<String, Any>?) {
                        mView.confirmSuccess()
                    }
                })
    }
}
