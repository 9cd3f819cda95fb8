/*
 * View contract for the profile tab: the init result and a new-gift indicator.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView

interface HomeMeView : BaseView {

    fun initView(success: Boolean)

    fun showHasNewGift()
}
