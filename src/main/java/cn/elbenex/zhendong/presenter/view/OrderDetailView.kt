/*
 * Callbacks take a nullable OrderDetail and an argument-free reload request.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.OrderDetail

interface OrderDetailView : BaseView {
    fun setOrderDetail(data: OrderDetail?)
    fun reload()
}
