/*
 * Holds one order; express_no is nullable, and order_snap defaults to an empty snapshot of name,
 * integral and cover.
 */
package cn.elbenex.zhendong.data.entity

class Order(val id: Int = 0, val order_no: String = "", val created_at: String = "", val express_no: String? = null,
            val address: String = "",
            val status: Int = 0, val number: Int = 0, val integral: Int = 0, val order_snap: OrderSnap = OrderSnap()) {
    class OrderSnap(val name: String = "", val integral: Int = 0, val cover: String = "")
}
