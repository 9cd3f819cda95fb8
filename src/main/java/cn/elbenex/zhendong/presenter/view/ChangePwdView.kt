/*
 * View contract that only reports a successful password change.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView

interface ChangePwdView : BaseView {

    fun changePwdSuccess()
}
