/*
 * Loads and updates a stadium detail screen. getData fetches the stadium detail and its first
 * comments together and fills the view once both arrive. The other methods toggle collect or like
 * state, like a single comment, or record a share, each reporting the outcome to mView. Requests
 * run through RxSchedulers.httpCompose with the presenter's lifecycle provider.
 */
package cn.elbenex.zhendong.presenter

import android.annotation.SuppressLint
import android.util.Log
import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.data.entity.Comment
import cn.elbenex.zhendong.data.entity.StadiumDetail
import cn.elbenex.zhendong.data.response.StadiumDetailResponse
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.StadiumDetailView
import cn.elbenex.baselibrary.data.entity.BaseEntity
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import javax.inject.Inject

class StadiumDetailPresenter @Inject constructor() : BasePresenter<StadiumDetailView>() {

    @SuppressLint("CheckResult")
    fun getData(id: Int) {
        mView.showLoading()

        // zip emits once, after both requests have emitted, so detail and comments reach the view
        // together. If either request fails, the error consumer runs instead and neither is shown.
        Observable.zip(
                HttpUtil.INSTANCE.getStadiumDetail(ParameterUtil()
                        .add("id", id)
                        .add("latitude", SharedPreferenceUtil.getInstance().get("city_latitude") ?: "")
                        .add("longitude", SharedPreferenceUtil.getInstance().get("city_longitude") ?: "")
                        .build()
                ),
                HttpUtil.INSTANCE.getComment(ParameterUtil()
                        .add("id", id).add("limit", 2)
                        .build()
                ),
                BiFunction<BaseEntity<StadiumDetail>, BaseEntity<List<Comment>>, StadiumDetailResponse>
                { t1, t2 -> StadiumDetailResponse(t1, t2) }
        ).compose(RxSchedulers.httpCompose(getLifecycleProvider()))
                .subscribe(Consumer<StadiumDetailResponse> {
                    mView.setDetail(it.detail?.data)
                    mView.setComments(it.comments?.data)
                    mView.hideLoading()
                }, Consumer<Throwable> {
                    Log.e("main", "getData:-----------------${it.localizedMessage} ")
                    mView.loadError()
                    mView.hideLoading()
                })
    }

    /**
     * Sends the stadium id with type 1; the view gets true on success and false on a server-side
     * error.
     */
    fun changeCollect(id: Int) {
        HttpUtil.INSTANCE.updateCollectState(
                ParameterUtil().add("target_id", id).add("type", 1).build()
        )
                .compose(RxSchedulers.httpCompose(getLifecycleProvider()))
                .subscribe(object : BaseObserver<String>(mView, false) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.collectResult(true)
                    }

                    override fun onReturnError(msg: String?, code: Int, data: String?) {
                        super.onReturnError(msg, code, data)
                        mView.collectResult(false)
                    }
                })
    }

    /**
     * Follows the same reporting pattern as changeCollect, but against the like endpoint.
     */
    fun changeLike(id: Int) {
        HttpUtil.INSTANCE.updateLike(ParameterUtil()
                .add("target_id", id).add("type", 1)
                .build()
        )
                .compose(RxSchedulers.httpCompose(getLifecycleProvider()))
                .subscribe(object : BaseObserver<String>(mView, false) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.likeResult(true)
                    }

                    override fun onReturnError(msg: String?, code: Int, data: String?) {
                        super.onReturnError(msg, code, data)
                        mView.likeResult(false)
                    }
                })
    }

    /**
     * Uses the same like endpoint with type 4 instead of 1. It echoes position back to the view so
     * the matching comment row can be updated.
     */
    fun changeCommentLike(id: Int, position: Int) {
        HttpUtil.INSTANCE.updateLike(ParameterUtil()
                .add("target_id", id).add("type", 4)
                .build()
        )
                .compose(RxSchedulers.httpCompose(getLifecycleProvider()))
                .subscribe(object : BaseObserver<String>(mView, false) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.likeForCommentResult(true, position)
                    }

                    override fun onReturnError(msg: String?, code: Int, data: String?) {
                        super.onReturnError(msg, code, data)
                        mView.likeForCommentResult(false, position)
                    }
                })
    }

    /**
     * Records a share for the stadium; only success reaches the view, which then bumps its share
     * count.
     */
    fun shareSuccess(id: Int) {
        HttpUtil.INSTANCE
                .stadiumShare(ParameterUtil().add("id", id).build())
                .compose(RxSchedulers.httpCompose(getLifecycleProvider()))
                .subscribe(object : BaseObserver<String>(mView, false) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.addShareCount()
                    }
                })
    }

}
