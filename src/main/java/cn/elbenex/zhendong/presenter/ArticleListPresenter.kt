/*
 * Loads paged article lists for an ArticleListView from three endpoints: general articles filtered
 * by type and keyword, the user's own articles, and collected articles. All three loaders share
 * the page counter mPage. A refresh resets it to 1, and each successful response advances it by
 * one. Both results and failures go to setArticles together with the refresh flag, and null stands
 * for a failed load.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.Article
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.ArticleListView
import javax.inject.Inject

/**
 * 文章列表
 */
class ArticleListPresenter @Inject
constructor() : BasePresenter<ArticleListView>() {
    // Next page to request. It is shared by all three loaders, so calling one without refresh
    // continues from wherever another left off.
    private var mPage: Int = 1

    fun getArticles(type: Int, refresh: Boolean, keyWord: String = "") {
        if (refresh) mPage = 1
        val map = HashMap<String, Any>()
        // A type of -1 leaves the type key out, and an empty keyWord leaves out keyword. For
        // example, getArticles(-1, true) sends only page=1 and limit=15.
        if (type != -1) map.put("type", type)
        if (keyWord.isNotEmpty()) map.put("keyword", keyWord)
        map.put("page", mPage)
        map.put("limit", 15)
        HttpUtil.getArticles(map)
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<Article>>(mView, false) {
                    override fun onSuccess(msg: String?, data: List<Article>?) {
                        mView.setArticles(data, refresh)
                        // The counter advances only after a success, so a failed request leaves
                        // mPage unchanged and the next call asks for the same page again.
                        mPage++
                    }

                    override fun onReturnError(msg: String?, msgCode: Int, data: List<Article>?) {
                        super.onReturnError(msg, msgCode, data)
                        // Passing null with the refresh flag still gives the view a setArticles
                        // callback for this refresh or load-more when no data came back.
                        mView.setArticles(null, refresh)
                    }
                })
    }

    fun getMyArticle(refresh: Boolean) {
        if (refresh) mPage = 1
        HttpUtil.getMyArticles(ParameterUtil().add("page", mPage).add("limit", 15).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<Article>>(mView, refresh) {
                    override fun onSuccess(msg: String?, data: List<Article>?) {
                        mView.setArticles(data, refresh)
                        mPage++
                    }

                    override fun onReturnError(msg: String?, msgCode: Int, data: List<Article>?) {
                        super.onReturnError(msg, msgCode, data)
                        mView.setArticles(null, refresh)
                    }
                })
    }

    fun getCollectArticle(refresh: Boolean) {
        if (refresh) mPage = 1
        HttpUtil.getCollectArticles(ParameterUtil().add("page", mPage).add("limit", 15).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<Article>>(mView, refresh) {
                    override fun onSuccess(msg: String?, data: List<Article>?) {
                        mView.setArticles(data, refresh)
                        mPage++
                    }

                    override fun onReturnError(msg: String?, msgCode: Int, data: List<Article>?) {
                        super.onReturnError(msg, msgCode, data)
                        mView.setArticles(null, refresh)
                    }
                })
    }
}
