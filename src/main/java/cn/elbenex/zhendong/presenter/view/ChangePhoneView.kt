/*
 * View contract for changing phone: reports old-phone verification and change success separately,
 * plus countdown text and code-button state.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView

interface ChangePhoneView : BaseView {

    /** 换绑成功 */
    fun changeSuccess()

    fun verifyOldPhoneSuccess()

    fun setTextViewDownCount(second: String)

    fun setYzmBtnEnable(enable: Boolean)
}
