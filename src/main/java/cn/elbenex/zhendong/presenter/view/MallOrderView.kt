/*
 * Callbacks for an order list: a nullable MallOrder list with a refresh flag, and an argument-free
 * change notice.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.MallOrder

interface MallOrderView : BaseView {
    fun setOrderList(data: List<MallOrder>?, refresh: Boolean)

    fun notifyChange()
}
