/*
 * Drives an article detail screen by sending requests through HttpUtil.INSTANCE, with parameters
 * built by ParameterUtil, and reporting each outcome to an ArticleDetailView. Every request is
 * composed with RxSchedulers.httpCompose(lifecycleProvider) before it is subscribed. Loading the
 * article pairs the detail request with a request for its first two comments and delivers both
 * together. A reward is a two-step chain: reward creates an order, and getRewardPayMsg then
 * fetches the payment payload, taking the WeChat route when payType is "2". getData,
 * getCommentData and reward show a loading indicator and hide it on their own completion or
 * failure paths.
 */
package cn.elbenex.zhendong.presenter

import android.annotation.SuppressLint

import cn.elbenex.baselibrary.data.entity.BaseEntity
import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.ArticleDetail
import cn.elbenex.zhendong.data.entity.Comment
import cn.elbenex.zhendong.data.response.ArticleDetailResponse
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.presenter.view.ArticleDetailView

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

import javax.inject.Inject

/**
 * Every method relies on mView and lifecycleProvider inherited from BasePresenter, so both must be
 * available before any request is made.
 */
class ArticleDetailPresenter @Inject constructor() : BasePresenter<ArticleDetailView>() {

    @SuppressLint("CheckResult")
    fun getData(id: Int) {
        mView.showLoading()
        // zip emits only after both the detail and the comment requests (limited to 2 comments)
        // succeed, then pairs them into one ArticleDetailResponse; if either request fails, only
        // the error consumer runs and no partial data reaches the view.
        Observable.zip(HttpUtil.INSTANCE.getArticleDetail(ParameterUtil().add("id", id).build()),
                HttpUtil.INSTANCE.getArticleComment(ParameterUtil().add("id", id).add("limit", 2).build()),
                BiFunction<BaseEntity<ArticleDetail>, BaseEntity<List<Comment>>, ArticleDetailResponse> { t1, t2 ->
                    ArticleDetailResponse(t1, t2)
                })
                .compose(RxSchedulers.httpCompose(lifecycleProvider)).subscribe(Consumer {
                    // Comments are passed before the detail; either value is null when its entity
                    // or its data field is null.
                    mView.setComments(it.comments?.data)
                    mView.setDetail(it.detail?.data)
                    mView.hideLoading()
                }, Consumer<Throwable> {
                    // Any failure of either zipped request ends here, so the view gets loadError
                    // instead of partial content.
                    mView.loadError()
                    mView.hideLoading()
                })
    }

    fun changeCollect(id: Int) {
        // Type 2 marks the target as an article here, while changeCommentLike uses type 4 for a
        // comment.
        HttpUtil.INSTANCE.updateCollectState(ParameterUtil().add("target_id", id).add("type", 2).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, t: String?) {
                        mView.collectResult(true)
                    }

                    override fun onReturnError(msg: String?, code: Int, t: String?) {
                        // super runs first so BaseObserver keeps its default error handling before
                        // the view is told the toggle failed.
                        super.onReturnError(msg, code, t)
                        mView.collectResult(false)
                    }
                })
    }

    fun changeLike(id: Int) {
        HttpUtil.INSTANCE.updateLike(ParameterUtil().add("target_id", id).add("type", 2).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, t: String?) {
                        mView.likeResult(true)
                    }

                    override fun onReturnError(msg: String?, code: Int, t: String?) {
                        super.onReturnError(msg, code, t)
                        mView.likeResult(false)
                    }
                })
    }

    /**
     * Uses the same like endpoint as changeLike but with type 4, and echoes position back so the
     * view can update that one row.
     */
    fun changeCommentLike(id: Int, position: Int) {
        HttpUtil.INSTANCE.updateLike(ParameterUtil().add("target_id", id).add("type", 4).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, t: String?) {
                        mView.likeForCommentResult(true, position)
                    }

                    override fun onReturnError(msg: String?, code: Int, t: String?) {
                        super.onReturnError(msg, code, t)
                        mView.likeForCommentResult(false, position)
                    }
                })
    }

    fun reward(id: Int, money: Double, payType: Int) {
        // hideLoading is called only when the order number is empty or the server returns an
        // error; a successful order leaves the indicator as it is while the payment step runs.
        mView.showLoading()
        val params = ParameterUtil()
                .add("id", id)
                .add("type", 1)
                .add("money", money)
                .add("pay_type", payType)
                .add("pay_client", 2)
                .build()
        HttpUtil.INSTANCE.reward(params).compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView, false) {
                    override fun onSuccess(msg: String?, t: String?) {
                        // t carries the order number; a null or empty value stops the chain and
                        // shows a retry toast.
                        if (t.isNullOrEmpty()) {
                            mView.hideLoading()
                            mView.showToast("获取订单信息失败，请重试")
                        } else {
                            // The isNullOrEmpty check above ensures t is non-null here. payType is
                            // turned into a String so that "2" selects the WeChat branch of
                            // getRewardPayMsg.
                            getRewardPayMsg(t!!, payType.toString())
                        }
                    }

                    override fun onReturnError(msg: String?, code: Int, t: String?) {
                        super.onReturnError(msg, code, t)
                        mView.hideLoading()
                    }
                })
    }

    /**
     * Uses the same branching as getRewardPayMsg, but against the regular order payment endpoints
     * rather than the reward ones.
     */
    fun getPayMsg(orderNo: String, payType: String) {
        if (payType == "2") {
            HttpUtil.INSTANCE.getPayInfoByWeChat(ParameterUtil().add("order_no", orderNo).build())
                    .compose(RxSchedulers.httpCompose(lifecycleProvider))
                    .subscribe(object : BaseObserver<WeChatPayData>(mView) {
                        override fun onSuccess(msg: String?, t: WeChatPayData?) {
                            // If the WeChat payload is null, nothing is sent to the view.
                            t?.apply {
                                mView.goToWeChatPay(this)
                            }
                        }
                    })
        } else {
            HttpUtil.INSTANCE.getPayInfo(ParameterUtil().add("order_no", orderNo).build())
                    .compose(RxSchedulers.httpCompose(lifecycleProvider))
                    .subscribe(object : BaseObserver<String>(mView) {
                        override fun onSuccess(msg: String?, t: String?) {
                            // A null payload is passed on as an empty string, together with the
                            // original payType.
                            mView.goToPay(t ?: "", payType)
                        }
                    })
        }
    }

    fun getRewardPayMsg(orderNo: String, payType: String) {
        if (payType == "2") {
            HttpUtil.INSTANCE.getRewardPayInfoByWeChat(ParameterUtil().add("order_no", orderNo).build())
                    .compose(RxSchedulers.httpCompose(lifecycleProvider))
                    .subscribe(object : BaseObserver<WeChatPayData>(mView) {
                        override fun onSuccess(msg: String?, t: WeChatPayData?) {
                            t?.apply {
                                mView.goToWeChatPay(this)
                            }
                        }
                    })
        } else {
            // Any payType other than "2" falls through to this non-WeChat endpoint, and the view
            // receives the raw string payload.
            HttpUtil.INSTANCE.getRewardPayInfo(ParameterUtil().add("order_no", orderNo).build())
                    .compose(RxSchedulers.httpCompose(lifecycleProvider))
                    .subscribe(object : BaseObserver<String>(mView) {
                        override fun onSuccess(msg: String?, t: String?) {
                            mView.goToPay(t ?: "", payType)
                        }
                    })
        }
    }

    fun deleteArticle(id: Int) {
        HttpUtil.INSTANCE.deleteArticle(ParameterUtil().add("id", id).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, t: String?) {
                        // The id is passed back so the view can tell which article was removed.
                        mView.deleteSuccess(id)
                    }
                })
    }

    fun shareSuccess(id: Int) {
        HttpUtil.INSTANCE.articleShare(ParameterUtil().add("id", id).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, t: String?) {
                        // The view's share count goes up only after the server accepts the share
                        // report.
                        mView.addShareCount()
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun getCommentData(id: Int) {
        mView.showLoading()
        // Builds the same zipped request as getData, but hands detail and comments to the view in
        // a single resumeSetCommentData call.
        Observable.zip(HttpUtil.INSTANCE.getArticleDetail(ParameterUtil().add("id", id).build()),
                HttpUtil.INSTANCE.getArticleComment(ParameterUtil().add("id", id).add("limit", 2).build()),
                BiFunction<BaseEntity<ArticleDetail>, BaseEntity<List<Comment>>, ArticleDetailResponse> { t1, t2 ->
                    ArticleDetailResponse(t1, t2)
                })
                .compose(RxSchedulers.httpCompose(lifecycleProvider)).subscribe(Consumer {
                    mView.resumeSetCommentData(it.detail?.data, it.comments?.data)
                    mView.hideLoading()
                }, Consumer<Throwable> {
                    // Unlike getData, a failure here only hides the indicator and never calls
                    // loadError.
                    mView.hideLoading()
                })
    }
}
