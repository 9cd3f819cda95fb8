/*
 * View contract for login: success with a new-user flag, a key for phone binding, code countdown
 * callbacks and Alipay login info.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView

interface LoginView : BaseView {

    /** 登录成功 */
    fun loginSuccess(isNewUser: Boolean)

    /** 去绑定手机号 */
    fun goToBindPhone(key: String)

    fun setTextViewDownCount(second: String)

    fun setYzmBtnEnable(enable: Boolean)

    fun aliPayLogin(info:String)
}
