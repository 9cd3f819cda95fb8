/*
 * Callbacks fill the screen from a nullable UserInfo and signal focus and cancel-focus success
 * without data.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.UserInfo

interface PersonalInfoView : BaseView {
    fun initView(data: UserInfo?)

    fun focusSuccess()

    fun cancelFocusSuccess()
}
