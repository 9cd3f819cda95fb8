/*
 * Holds one coupon with a mutable select flag.
 */
package cn.elbenex.zhendong.data.entity

class MyCoupon(val id: Int = 0, val coupon_name: String = "", val coupon_type: Int = 0, val coupon_value: String = "",
               val condition: String = "", val created_at: String = "", val expire_datetime: String = "",
               var select: Boolean = false) {
    var isSelect
        get() = select
        /**
         * Renamed because Kotlin would call this setter setSelect, which clashes with the setter
         * of select.
         */
        @JvmName("setIsSelect") set(value) {
            select = value
        }
}
