/*
 * Holds one order's detail, with the address split into province, city and district names;
 * order_snap defaults to an empty snapshot.
 */
package cn.elbenex.zhendong.data.entity

class OrderDetail(val id: Int = 0, val order_no: String = "", val status: Int = 0, val phone: String = "",
                  val province_name: String = "", val city_name: String = "", val district_name: String = "",
                  val address: String = "", val created_at: String = "", val integral: Int = 0, val number: Int = 0,
                  val order_snap: OrderSnap = OrderSnap()) {
    class OrderSnap(val contacts: String = "", val name: String = "", val cover: String = "", val integral: Int = 0)
}
