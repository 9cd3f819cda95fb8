/*
 * Loads the user's news of one type page by page. Each page goes to a MyNewsView with the refresh
 * flag, or null does on a returned error.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.MyNews
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.presenter.view.MyNewsView
import javax.inject.Inject

class MyNewsPresenter @Inject constructor() : BasePresenter<MyNewsView>(){

    /**
     * A refresh resets this to 1 and only success raises it. Every type shares this counter.
     */
    private var mPage = 1

    fun getNews(type: Int, refresh: Boolean) {
        if (refresh) mPage = 1
        // The request body is built by hand from the type and the current page.
        val map = HashMap<String, Any>()
        map["type"] = type
        map["page"] = mPage
        HttpUtil.INSTANCE.getMyNews(map)
            .compose(RxSchedulers.httpCompose(lifecycleProvider))
            .subscribe(object : BaseObserver<List<MyNews>>(mView, refresh) {
                override fun onSuccess(msg: String?, data: List<MyNews>?) {
                    mView.setNews(data, refresh)
                    mPage++
                }

                override fun onReturnError(msg: String?, code: Int, data: List<MyNews>?) {
                    super.onReturnError(msg, code, data)
                    mView.setNews(null, refresh)
                }
            })
    }

}
