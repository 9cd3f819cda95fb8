/*
 * Holds one mall order with its timestamps, prices, product snapshots, addresses, coupon, express
 * and refund record.
 */
package cn.elbenex.zhendong.data.entity

/**
 * Nested objects default to empty instances rather than null. Across this class and its nested
 * types, only Express's dispatch_at and received_at are nullable.
 */
class MallOrder(val order_no: String = "", val status: Int = 0, val refund_status: Int = 0, val message: String = "",
                val created_at: String = "", val pay_at: String = "", val pay_close_at: String = "",
                val receipt_at: String = "", val total_price: String = "", val pay_price: String = "",
                val pay_integral: Int = 0, val product_snap: MutableList<MallCar.PropertyInfo> = mutableListOf(),
                val address: Address = Address(), val refund_address: Address = Address(),
                val coupon: Coupon = Coupon(), val express: Express = Express(),
                val refund_record: RefundRecord = RefundRecord()) {
    class Coupon(val coupon_value: String = "")
    class Express(val dispatch_at: String? = null, val received_at: String? = null)
    /**
     * refund_type is an integer code, and no holds the refund record's number as a string.
     */
    class RefundRecord(val refund_type: Int = 0, val created_at: String = "", val no: String = "")
}
