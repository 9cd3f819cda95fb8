/*
 * View contract for account binding that also receives an info string for Alipay login.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView

interface BindWeChatAndAliPayView : BaseView {

    /** 绑定成功 */
    fun bindSuccess()

    fun aliPayLogin(info: String)
}
