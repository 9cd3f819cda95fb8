/*
 * View contract for password reset, with callbacks for the verification-code countdown and button
 * enabling.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView

interface ForgetPwdView : BaseView {

    /** 设置密码成功 */
    fun changePwdSuccess()

    fun setTextViewDownCount(second: String)

    fun setYzmBtnEnable(enable: Boolean)
}
