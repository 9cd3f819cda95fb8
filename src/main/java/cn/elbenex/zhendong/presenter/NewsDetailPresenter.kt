/*
 * Drives a news detail screen by id: it loads the item, collects it, joins the related game and
 * reports a share. Each call is one HTTP request composed with the lifecycle-bound scheduler
 * transform, and results reach the view only through its callbacks. getData and collect also
 * report failure to the view, as a null item and as false.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.NewsDetail
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.NewsDetailView

import javax.inject.Inject

class NewsDetailPresenter @Inject constructor() : BasePresenter<NewsDetailView>() {

    fun getData(id: Int) {
        HttpUtil.INSTANCE.getNewsDetail(ParameterUtil().add("id", id).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<NewsDetail?>(mView) {
                    override fun onSuccess(msg: String?, data: NewsDetail?) {
                        mView.setDataToView(data)
                    }

                    // Overrides without calling super, so setDataToView(null) is the only error
                    // handling, and the view has to treat null as a failed load.
                    override fun onReturnError(msg: String?, code: Int, data: NewsDetail?) {
                        mView.setDataToView(null)
                    }
                })
    }

    fun collect(id: Int) {
        // target_id carries the news id and type is always 4 for this screen.
        HttpUtil.INSTANCE.updateCollectState(ParameterUtil()
                .add("target_id", id)
                .add("type", 4)
                .build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String?>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.collectResult(true)
                    }

                    // Unlike getData, this calls super first and only then reports false, so the
                    // base error handling still runs.
                    override fun onReturnError(msg: String?, code: Int, data: String?) {
                        super.onReturnError(msg, code, data)
                        mView.collectResult(false)
                    }
                })
    }

    fun joinIn(id: Int) {
        HttpUtil.INSTANCE.joinInGames(ParameterUtil().add("id", id).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String?>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.joinInSuccess()
                    }
                })
    }

    fun shareSuccess(id: Int) {
        // The view's share count goes up only on a successful reply; a failed request leaves it
        // unchanged.
        HttpUtil.INSTANCE.NewsShare(ParameterUtil().add("id",id).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.addShareCount()
                    }
                })
    }
}
