/*
 * View contract that only reports a successful feedback submission.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView

interface FeedbackView : BaseView {

    /** 提交成功 */
    fun showSuccess()
}
