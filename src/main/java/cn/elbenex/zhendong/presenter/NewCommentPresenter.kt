/*
 * Sends a stadium comment map to the server and calls the view's commentSuccess once the server
 * accepts it; the request first goes through the lifecycle-bound HTTP scheduler transform.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.NewCommentView

import javax.inject.Inject

class NewCommentPresenter @Inject constructor() : BasePresenter<NewCommentView>() {

    /**
     * The map is sent as given, with no key added or checked here, and failures are left to
     * BaseObserver.
     */
    fun comment(map: HashMap<String, Any>) {
        HttpUtil.INSTANCE.stadiumComment(map)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String?>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.commentSuccess()
                    }
                })
    }
}
