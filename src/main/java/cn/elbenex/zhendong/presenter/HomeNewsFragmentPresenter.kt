/*
 * Drives the home news list. getData loads the news classifications, the news types under them and
 * the first news page together. getNewsData pages through news with optional filters and a search
 * keyword. getData resets mPage to 1 before its zipped request and raises it to 2 on success, and
 * getNewsData raises it after each successful page. The view receives the initial data only once
 * all three requests succeed; any failure shows loadError instead.
 */
package cn.elbenex.zhendong.presenter

import android.annotation.SuppressLint
import cn.elbenex.baselibrary.data.entity.BaseEntity
import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.News
import cn.elbenex.zhendong.data.response.HomeNewsResponse
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.HomeNewsFragmentView
import cn.elbenex.zhendong.widgets.sort.SortItem
import io.reactivex.Observable
import io.reactivex.functions.Function3
import javax.inject.Inject

class HomeNewsFragmentPresenter @Inject constructor() : BasePresenter<HomeNewsFragmentView>() {

    /**
     * Paging counter shared by both methods, holding the next page to ask for. It is public, so
     * code outside this class can read or change it.
     */
    var mPage = 1

    @SuppressLint("CheckResult")
    fun getData() {
        mView.showLoading()
        mPage = 1
        // The three initial requests send empty maps, so no page, filter or keyword goes with
        // them.
        Observable.zip(
            HttpUtil.getNewsClassify(HashMap<String, Any>()),
            HttpUtil.getNewsType(HashMap<String, Any>()),
            HttpUtil.getNewsList(HashMap<String, Any>()),
            Function3<BaseEntity<List<SortItem>>/*新闻分类*/, BaseEntity<List<SortItem>>/*新闻分类之下的新闻类型*/,
                    BaseEntity<List<News>>/*新闻列表*/, HomeNewsResponse> { t1, t2, t3 ->
                HomeNewsResponse(t1, t2, t3)
            })
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe({ response ->
                mPage++
                val newsClassify = response.newsClassify
                mView.setNewsClassify(newsClassify?.data)

                val newsType = response.newsType
                mView.setNewsType(newsType?.data)

                val news = response.news
                mView.setNews(news?.data, true)

                mView.hideLoading()
            }, {
                mView.loadError()
                mView.hideLoading()
            })
    }

    fun getNewsData(type_id: Int, classify_id: Int, refresh: Boolean, searchKey: String = "") {
        if (refresh) {
            mPage = 1
        }
        val map = HashMap<String, Any>()
        // A value of -1 in either id leaves that filter out, and an empty searchKey sends no
        // keyword. For example, getNewsData(3, -1, false) right after getData sends type_id=3 and
        // page=2.
        if (type_id != -1) {
            map["type_id"] = type_id
        }
        if (classify_id != -1) {
            map["classify_id"] = classify_id
        }
        if (searchKey.isNotEmpty()) {
            map["keyword"] = searchKey
        }
        map["page"] = mPage
        HttpUtil.getNewsList(map)
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<List<News>>(mView, false) {
                override fun onSuccess(msg: String?, data: List<News>?) {
                    mView.setNews(data, refresh)
                    mPage++
                }

                override fun onReturnError(msg: String?, code: Int, data: List<News>?) {
                    super.onReturnError(msg, code, data)
                    mView.setNews(null, refresh)
                }
            })
    }
}
