/*
 * Pages through a user's articles for a UserInfoArticleView. Each call requests the page held in
 * mPage. A refresh resets mPage to 1 and a successful response advances it, so a failed request
 * leaves the counter where it was and the next call asks for the same page.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.Article
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.UserInfoArticleView

import javax.inject.Inject

class UserInfoArticlePresenter @Inject constructor() : BasePresenter<UserInfoArticleView>() {

    private var mPage: Int = 1

    fun getArticleList(userId: Int, refresh: Boolean) {
        if (refresh) mPage = 1
        val map = HashMap<String, Any>()
        map["id"] = userId
        map["page"] = mPage
        HttpUtil.INSTANCE.getUserArticleList(map)
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<List<Article>>(mView, false) {
                override fun onSuccess(msg: String?, data: List<Article>?) {
                    // Here the caller's refresh flag, not mPage, tells the view whether this is
                    // the first page: refresh=true with mPage 3 sends page 1, passes true and
                    // leaves mPage at 2.
                    mView.setArticle(data, refresh)
                    mPage++
                }

                override fun onReturnError(msg: String?, code: Int, data: List<Article>?) {
                    super.onReturnError(msg, code, data)
                    // A server error still reaches the view as a null list with the same refresh
                    // flag.
                    mView.setArticle(null, refresh)
                }
            })
    }
}
