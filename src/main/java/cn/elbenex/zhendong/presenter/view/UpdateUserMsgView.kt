/*
 * Two argument-free callbacks: one confirms success, one asks the screen to set itself up.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView

interface UpdateUserMsgView : BaseView {
    fun confirmSuccess()
    fun initView()
}
