/*
 * Loads the lucky-draw prizes and the remaining draw count, performs a draw, and refreshes the
 * count after a WeChat share, reporting each result to LuckyDrawView. getLuckData zips two
 * requests into one LuckyDrawResponse, so the view receives the list and the count together or
 * neither.
 */
package cn.elbenex.zhendong.presenter

import android.annotation.SuppressLint

import cn.elbenex.baselibrary.data.entity.BaseEntity
import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.LuckyDrawItem
import cn.elbenex.zhendong.data.response.LuckyDraw
import cn.elbenex.zhendong.data.response.LuckyDrawResponse
import cn.elbenex.zhendong.data.response.LuckyDrawTimes
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.LuckyDrawView

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import javax.inject.Inject

class LuckyDrawPresenter @Inject constructor() : BasePresenter<LuckyDrawView>() {

    @SuppressLint("CheckResult")
    fun getLuckData() {
        mView.showLoading()
        // zip emits only after both requests have responded. A failure in either one goes to the
        // error lambda, which also hides the loading indicator.
        Observable.zip(
                HttpUtil.instance.getLuckyDrawList(HashMap()),
                HttpUtil.instance.getLuckyDrawTimes(HashMap()),
                BiFunction<BaseEntity<List<LuckyDrawItem>>, BaseEntity<LuckyDrawTimes>, LuckyDrawResponse>
                { t1, t2 -> LuckyDrawResponse(t1, t2) }
        )
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe({ response ->
                    mView.hideLoading()
                    // Missing data in either part is treated like a network failure. The !! below
                    // are reached only after this check.
                    if (response.list.data == null || response.times.data == null) {
                        mView.showToast("网络数据处理出错")
                    } else {
                        mView.showData(response.list.data!!, response.times.data!!)
                    }
                }, {
                    mView.hideLoading()
                    mView.showToast("网络数据处理出错")
                })
    }

    fun luckDraw() {
        HttpUtil.instance.luckyDraw(HashMap())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<LuckyDraw>(mView, false) {
                    override fun onSuccess(msg: String?, data: LuckyDraw?) {
                        // A box result has its reward flagged as mystical before the view sees it.
                        if (data != null && data.isBox) data.reward.mystical = true
                        // When data is null, this passes null to the view, the same as the error
                        // path does.
                        mView.showLucky(data?.reward)
                    }

                    override fun onReturnError(msg: String?, code: Int, data: LuckyDraw?) {
                        super.onReturnError(msg, code, data)
                        // Passing null here means the view gets a showLucky call after every draw
                        // attempt, whether it succeeded or failed.
                        mView.showLucky(null)
                    }
                })
    }

    fun shareSuccess() {
        HttpUtil.instance.shareToWxAddLuckyCount(ParameterUtil().build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<LuckyDrawTimes>(mView) {
                    override fun onSuccess(msg: String?, data: LuckyDrawTimes?) {
                        // A null count is ignored, so the displayed times stay as they were.
                        if (data != null) mView.setLuckTimes(data)
                    }
                })
    }

}
