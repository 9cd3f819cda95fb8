/*
 * View contract that receives pages of appointments, with a flag marking a refresh load.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.Appointment

interface AppointmentListView : BaseView {

    fun setAppointments(data: List<Appointment>?, refresh: Boolean)
}
