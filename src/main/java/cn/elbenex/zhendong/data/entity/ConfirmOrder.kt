/*
 * Groups what an order confirmation holds: an optional address, coupons split into available and
 * unavailable lists, and totals whose product snapshots reuse MallCar.PropertyInfo.
 */
package cn.elbenex.zhendong.data.entity

class ConfirmOrder(val address: Address? = null, val coupons: CouponData = CouponData(), val order: OrderInfo = OrderInfo()) {
    class CouponData(val available: MutableList<MyCoupon> = mutableListOf(), val unavailable: MutableList<MyCoupon> = mutableListOf())
    class OrderInfo(val total_price: String = "", val pay_price: String = "", val pay_integral: Int = 0,
                    val product_snap: MutableList<MallCar.PropertyInfo> = mutableListOf())
}
