/*
 * Holds one coupon offer; condition and value are kept as strings.
 */
package cn.elbenex.zhendong.data.entity

class CouponCenter(val id: Int = 0, val name: String = "", val coupon_type: Int = 0, val condition: String = "",
                   val value: String = "", val valid_day: Int = 0)
