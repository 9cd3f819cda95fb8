/*
 * Holds one appointment as read-only values. Every parameter has a default, so Kotlin also emits a
 * no-argument constructor, and order_snap starts as an empty OrderSnap rather than null.
 */
package cn.elbenex.zhendong.data.entity

class Appointment(val id: Int = 0, val order_no: String = "", val status: Int = 0, val amount: Int = 0,
                  val coupon_price: String? = null, val pay_price: String = "", val created_at: String = "",
                  val date: String? = null, val start_time: String = "", val end_time: String = "",
                  val duration: String = "", val order_snap: OrderSnap = OrderSnap()) {
    class OrderSnap(val cover: String = "", val place_name: String = "", val place_item_name: String = "",
                    val address_desc: String = "", val unit: String = "", val price_hour: String = "")
}
