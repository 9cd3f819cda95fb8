/*
 * Holds one coupon with its use counts; store defaults to an unnamed Store.
 */
package cn.elbenex.zhendong.data.entity

class Coupon(val id: Int = 0, val check_code: String = "", val goods_name: String = "", val expire_at: String = "",
             val number: Int = 0, val use_num: Int = 0, val store: Store = Store()) {
    class Store(val name: String = "")
}
