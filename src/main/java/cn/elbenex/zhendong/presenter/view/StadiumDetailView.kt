/*
 * Callbacks for a stadium detail screen: nullable detail and comment list, like and collect
 * results, share count and load error signals.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.Comment
import cn.elbenex.zhendong.data.entity.StadiumDetail

interface StadiumDetailView : BaseView {
    fun setDetail(detail: StadiumDetail?)
    fun setComments(comments: List<Comment>?)
    fun likeResult(success: Boolean)
    fun collectResult(success: Boolean)
    /**
     * The position ties the like result to one comment in the list.
     */
    fun likeForCommentResult(success: Boolean, position: Int)
    fun addShareCount()
    fun loadError()
}
