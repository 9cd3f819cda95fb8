/*
 * Sends a feedback map to the server and calls showSuccess on the view when the request succeeds.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.FeedbackView

import javax.inject.Inject

class FeedbackPresenter @Inject constructor() : BasePresenter<FeedbackView>() {
    /**
     * The map is sent as given, so the caller supplies every field the feedback request needs.
     */
    fun confirm(map: HashMap<String, Any>) {
        HttpUtil.INSTANCE
                .feedback(map)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.showSuccess()
                    }

                })
    }
}
