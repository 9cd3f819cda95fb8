/*
 * View contract for appointment details, which also asks the view to dial a given phone number.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.AppointmentDetail

interface AppointmentDetailView : BaseView {

    /** 设置预约详情 */
    fun setAppointment(data: AppointmentDetail?)

    /** 拨打电话 */
    fun callPhone(phone: String)
}
