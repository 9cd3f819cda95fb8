/*
 * View contract for a comment list: pages of comments, like results tied to a list position, and
 * notice of a posted comment.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.Comment

interface CommentListView : BaseView {

    fun setComments(data: List<Comment>?, refresh: Boolean)

    /** 点赞结果 */
    fun likeResult(success: Boolean, position: Int)

    fun commentSuccess()
}
