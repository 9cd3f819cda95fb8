/*
 * Callbacks deliver a nullable Order list with a refresh flag, report an update by list position,
 * and ask for a refresh.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.Order

interface OrderListView : BaseView {
    fun setOrderList(data: List<Order>?, refresh: Boolean)

    fun updateAddressSuccess(position: Int)

    fun refresh()
}
