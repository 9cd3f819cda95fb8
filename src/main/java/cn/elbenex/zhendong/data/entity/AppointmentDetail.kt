/*
 * Carries one appointment's full record, including its check code, coordinates held as strings and
 * an optional comment, as a Parcelable that Parcelize writes and reads field by field.
 */
package cn.elbenex.zhendong.data.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize produces the Parcel code, so each property type must be Parcelable or a type it
 * supports. For that reason the nested OrderSnap and AppointmentComment are Parcelable too, and a
 * new field of an unsupported type fails the build.
 */
@Parcelize
class AppointmentDetail(val order_no: String = "", val status: Int = 0, val amount: Int = 0,
                        val coupon_price: String? = null, val pay_price: String = "", val created_at: String = "",
                        val date: String? = null, val start_time: String? = null, val end_time: String? = null,
                        val duration: String = "", val order_snap: OrderSnap? = null, val check_code: String = "",
                        val use_time: String? = null, val latitude: String = "", val longitude: String = "",
                        val place_id: Int = 0, val place_item_id: Int = 0,
                        val appointment_comment: AppointmentComment? = null) : Parcelable {
    @Parcelize
    class OrderSnap(val cover: String = "", val place_name: String = "", val place_item_name: String = "",
                    val address_desc: String = "", val unit: String = "", val price_hour: String = "") : Parcelable

    @Parcelize
    class AppointmentComment(val content: String = "", val created_at: String = "",
                             val images: MutableList<String>? = null, val score: Float = 0f) : Parcelable
}
