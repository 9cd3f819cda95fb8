/*
 * Posts a new article's fields to the server as given and calls publishSuccess on the view once
 * the call succeeds. The caller builds the whole body; nothing is added here.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.NewArticleView
import javax.inject.Inject

class NewArticlePresenter @Inject constructor() : BasePresenter<NewArticleView>(){

    fun confirm(body: HashMap<String, Any>) {
        HttpUtil.INSTANCE.newArticle(body)
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<String>(mView) {
                override fun onSuccess(msg: String?, data: String?) {
                    mView.publishSuccess()
                }
            })
    }

}
