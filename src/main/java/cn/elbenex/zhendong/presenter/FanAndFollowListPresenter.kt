/*
 * Loads the user's fan and follow lists together and sends follow and unfollow requests, reporting
 * each result to FanAndFollowListView. getData combines two getFollow calls with Observable.zip,
 * so the view gets both lists in one setData call and only when both succeed. focus and
 * cancelFocus each send one id and, on success, show a toast and call changeFollowSuccess. Every
 * request passes through RxSchedulers.httpCompose with the presenter's lifecycleProvider.
 */
package cn.elbenex.zhendong.presenter

import android.annotation.SuppressLint

import cn.elbenex.baselibrary.data.entity.BaseEntity
import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.FanOrFollow
import cn.elbenex.zhendong.data.response.FanAndFollowResponse
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.FanAndFollowListView

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import javax.inject.Inject

class FanAndFollowListPresenter @Inject constructor() : BasePresenter<FanAndFollowListView>() {

    /**
     * Loads fans (type 1) and follows (type 2) together.
     */
    @SuppressLint("CheckResult")
    fun getData() {
        // The loading indicator shown here is hidden on both the success and the error path, so
        // each path must keep its hideLoading call.
        mView.showLoading()
        // zip emits once, after both requests have emitted, pairing them as
        // FanAndFollowResponse(t1, t2); an error from either request goes to the error callback
        // instead.
        Observable.zip(
                HttpUtil.INSTANCE.getFollow(ParameterUtil().add("type", 1).build()),
                HttpUtil.INSTANCE.getFollow(ParameterUtil().add("type", 2).build()),
                BiFunction<BaseEntity<List<FanOrFollow>>, BaseEntity<List<FanOrFollow>>, FanAndFollowResponse> { t1, t2 -> FanAndFollowResponse(t1, t2) }
        ).compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe({
                    // Only the data payload of each BaseEntity reaches the view.
                    mView.setData(it.fan.data, it.follow.data)
                    mView.hideLoading()
                }, {
                    mView.hideLoading()
                    // If either request fails, the view shows a single fixed error toast.
                    mView.showToast("网络数据处理出错")
                })
    }

    fun focus(id: Int) {
        HttpUtil.INSTANCE
                .focus(ParameterUtil().add("id", id).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    // Only success is handled here; error responses get BaseObserver's own
                    // handling.
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.showToast("关注成功！")
                        mView.changeFollowSuccess()
                    }
                })
    }

    fun cancelFocus(id: Int) {
        HttpUtil.INSTANCE
                .cancelFocus(ParameterUtil().add("id", id).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {


                    // As with focus, a success shows a toast and calls the same
                    // changeFollowSuccess callback.
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.showToast("取消关注成功")
                        mView.changeFollowSuccess()
                    }
                })
    }
}
