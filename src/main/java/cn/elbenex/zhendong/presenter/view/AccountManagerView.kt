/*
 * View contract with a single logout callback on top of BaseView.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView

interface AccountManagerView : BaseView {

    fun logOut()
}
