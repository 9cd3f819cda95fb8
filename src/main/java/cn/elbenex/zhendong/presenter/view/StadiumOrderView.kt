/*
 * Callbacks deliver a nullable Appointment list with a refresh flag and argument-free accept and
 * reject success signals.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.Appointment

interface StadiumOrderView : BaseView {
    fun setOrders(data: List<Appointment>?, refresh: Boolean)
    fun acceptOrderSuccess()
    fun rejectOrderSuccess()
}
