/*
 * View contract for replies to a comment, shaped like the comment list contract but with
 * CommentReply items and reply likes.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.CommentReply

interface CommentReplyView : BaseView {

    fun setComments(data: List<CommentReply>?, refresh: Boolean)

    /** 点赞结果 */
    fun likeForReplyResult(success: Boolean, position: Int)

    fun commentSuccess()
}
