/*
 * Loads pages of replies under a comment and handles likes and posting replies. getReplys keeps
 * its own page counter and takes the first-page flag from that counter, not from refresh.
 * changeLike and changeLikeForReply send the same like request with target types 4 and 5. comment
 * posts a reply carrying the comment, reply and recipient ids.
 */
package cn.elbenex.zhendong.presenter

import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.rx.BaseObserver
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.zhendong.data.entity.CommentReply
import cn.elbenex.zhendong.net.HttpUtil
import cn.elbenex.zhendong.net.ParameterUtil
import cn.elbenex.zhendong.presenter.view.CommentReplyView

import javax.inject.Inject

class CommentReplyPresenter @Inject constructor() : BasePresenter<CommentReplyView>() {

    private var mPage = 1

    /**
     * refresh defaults to false, so a plain call continues from the current page.
     */
    fun getReplys(id: Int, type: Int, refresh: Boolean = false) {
        if (refresh) {
            mPage = 1
        }
        HttpUtil.INSTANCE.getCommentReply(ParameterUtil().add("id", id).add("type", type)
                .add("page", mPage).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<List<CommentReply>>(mView, mPage == 1) {
                    override fun onSuccess(msg: String?, data: List<CommentReply>?) {
                        mView.setComments(data, mPage == 1)
                        mPage++
                    }

                    override fun onReturnError(msg: String?, code: Int, data: List<CommentReply>?) {
                        super.onReturnError(msg, code, data)
                        mView.setComments(null, mPage == 1)
                    }
                })
    }

    /**
     * Sends a type 4 like, the same value CommentListPresenter.changeLike uses, and ignores the
     * success result, so the view is not notified.
     */
    fun changeLike(id: Int) {
        HttpUtil.INSTANCE.updateLike(ParameterUtil().add("target_id", id).add("type", 4).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {

                    }
                })
    }

    fun changeLikeForReply(id: Int, position: Int) {
        // Type 5 targets a reply. The position is returned with true or false so the view can
        // update that item.
        HttpUtil.INSTANCE.updateLike(ParameterUtil().add("target_id", id).add("type", 5).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.likeForReplyResult(true, position)
                    }

                    override fun onReturnError(msg: String?, code: Int, data: String?) {
                        super.onReturnError(msg, code, data)
                        mView.likeForReplyResult(false, position)
                    }
                })
    }

    /**
     * 回复评论或回复
     */
    fun comment(content: String, commentId: Int, replyId: Int, replyType: Int, toUserId: Int, type: Int) {
        // All six values are sent as given, and replyType and type go straight through to the
        // comment endpoint.
        HttpUtil.INSTANCE.comment(ParameterUtil().add("content", content).add("comment_id", commentId)
                .add("reply_id", replyId).add("reply_type", replyType).add("to_user_id", toUserId)
                .add("type", type).build())
                .compose(RxSchedulers.httpCompose(lifecycleProvider))
                .subscribe(object : BaseObserver<String>(mView) {
                    override fun onSuccess(msg: String?, data: String?) {
                        mView.commentSuccess()
                    }
                })
    }
}
