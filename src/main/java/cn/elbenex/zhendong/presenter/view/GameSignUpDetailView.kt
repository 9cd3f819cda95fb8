/*
 * View contract for game sign-up details, where the first fill and later refreshes use separate
 * callbacks with the same type.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.GameDetail

interface GameSignUpDetailView : BaseView {

    /** 设置信息到界面中 */
    fun setDataToView(data: GameDetail?)

    /** 刷新界面 */
    fun refreshView(data: GameDetail?)
}
