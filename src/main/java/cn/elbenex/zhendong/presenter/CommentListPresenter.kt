/*
 * Pages through the comments for an item and handles liking a comment and posting an article
 * comment. getComments chooses one of two endpoints by type and uses a single page counter for
 * both. It hands each page, or null on error, to setComments. Like and comment results come back
 * through likeResult and commentSuccess.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.Comment
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.CommentListView

import javax.inject.Inject

class CommentListPresenter @Inject constructor() : BasePresenter<CommentListView>() {

    /**
     * Next page to fetch for whichever source getComments is called with; only refresh resets it.
     */
    private var mPage = 1

    fun getComments(id: Int, type: Int, refresh: Boolean) {
        if (refresh) {
            mPage = 1
        }
        // Type 1 reads getComment and any other type reads getArticleComment. Both send the same
        // id and page and handle results the same way.
        if (type == 1) {
            HttpUtil.INSTANCE.getComment(ParameterUtil().add("id", id).add("page", mPage).build())
                    .compose(RxSchedulers.httpCompose(lifecycleProvider))
                    .subscribe(object : BaseObserver<List<Comment>>(mView, refresh) {
                        override fun onSuccess(msg: String?, data: List<Comment>?) {
                            mView.setComments(data, refresh)
                            // The page advances only on success, so after a failure the same page
                            // is fetched again. For example, once pages 1 and 2 have loaded, mPage
                            // is 3.
                            mPage++
                        }

                        override fun onReturnError(msg: String?, code: Int, data: List<Comment>?) {
                            super.onReturnError(msg, code, data)
                            // Null is passed with the original refresh flag so the view also hears
                            // about failed loads.
                            mView.setComments(null, refresh)
                        }
                    })
        } else {
            HttpUtil.INSTANCE.getArticleComment(ParameterUtil().add("id", id).add("page", mPage).build())
                    .compose(RxSchedulers.httpCompose(lifecycleProvider))
                    .subscribe(object : BaseObserver<List<Comment>>(mView, refresh) {
                        override fun onSuccess(msg: String?, data: List<Comment>?) {
                            mView.setComments(data, refresh)
                            mPage++
                        }

                        override fun onReturnError(msg: String?, code: Int, data: List<Comment>?) {
                            super.onReturnError(msg, code, data)
                            mView.setComments(null, refresh)
                        }
                    })
        }
    }

    /**
     * 点赞评论
     */
    fun changeLike(id: Int, position: Int) {
        // Type 4 is the like type for a comment. The position is echoed back so the view can
        // update that row, with true on success and false on error.
        HttpUtil.INSTANCE.updateLike(ParameterUtil().add("target_id", id).add("type", 4).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.likeResult(true, position)
                    }

                    override fun onReturnError(msg: String?, code: Int, data: String?) {
                        super.onReturnError(msg, code, data)
                        mView.likeResult(false, position)
                    }
                })
    }

    /**
     * 评论文章
     */
    fun comment(id: Int, content: String) {
        // Posts content under article_id. Only success is forwarded to the view; errors are left
        // to BaseObserver.
        HttpUtil.INSTANCE.commentArticle(ParameterUtil().add("article_id", id).add("content", content).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.commentSuccess()
                    }
                })
    }
}
