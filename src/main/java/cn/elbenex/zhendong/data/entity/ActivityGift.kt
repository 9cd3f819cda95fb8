/*
 * The gift's name and image address sit three levels down: appointment_order, then place, then
 * activity.
 */
package cn.elbenex.zhendong.data.entity

/**
 * use_status is the only field that can change after construction.
 */
class ActivityGift(val id: Int = 0, var use_status: Int = 0, val instruction: String = "",
                   val appointment_order: AppointmentOrder = AppointmentOrder()) {
    class AppointmentOrder(val place: Place = Place())
    class Place(val place_name: String = "", val activity: Activity = Activity())
    class Activity(val gift_name: String = "", val gift_url: String = "")
}
