/*
 * View contract for a course page: detail, collect and like results, a reload request, a hook to
 * start watching video progress, and hand-off to WeChat or another payment.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.CourseDetail
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData

interface CourseDetailView : BaseView {

    fun setCourseDetail(detail: CourseDetail?)

    /** 收藏结果 */
    fun collectResult(success: Boolean)

    /** 点赞结果 */
    fun likeResult(success: Boolean)

    fun reload()

    fun observeVideoProgress()

    fun goToWeChatPay(data: WeChatPayData)

    fun goToPay(info: String, payType: String)
}
