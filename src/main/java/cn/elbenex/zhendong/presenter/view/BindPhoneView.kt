/*
 * View contract for phone binding, with a new-user flag on success, a verification-code countdown
 * label and code-button enabling.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView

interface BindPhoneView : BaseView {

    /** 绑定成功 */
    fun bindSuccess(isNewUser: Boolean)

    fun setTextViewDownCount(second: String)

    fun setYzmBtnEnable(enable: Boolean)
}
