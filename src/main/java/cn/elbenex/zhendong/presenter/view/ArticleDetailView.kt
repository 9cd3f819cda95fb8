/*
 * View contract for an article page: detail, comments, collect and like results, load failure,
 * hand-off to WeChat or another pay type, comment deletion and share counting.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.ArticleDetail
import cn.elbenex.zhendong.data.entity.Comment
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData

interface ArticleDetailView : BaseView {

    fun setDetail(detail: ArticleDetail?)

    fun setComments(comments: List<Comment>?)

    /** 收藏结果 */
    fun collectResult(success: Boolean)

    /** 点赞结果 */
    fun likeResult(success: Boolean)

    /**
     * The position tells which comment the like result belongs to.
     */
    fun likeForCommentResult(success: Boolean, position: Int)

    /** 加载失败 */
    fun loadError()

    fun resumeSetCommentData(detail: ArticleDetail?, comments: List<Comment>?)

    fun goToWeChatPay(data: WeChatPayData)

    fun goToPay(info: String, payType: String)

    fun deleteSuccess(id: Int)

    fun addShareCount()
}
