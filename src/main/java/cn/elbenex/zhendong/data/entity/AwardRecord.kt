/*
 * Holds one award record; reward_entity_logistics defaults to an empty Logistics rather than null.
 */
package cn.elbenex.zhendong.data.entity

class AwardRecord(val id: Int = 0, val image: String = "", val reward_name: String = "", val created_at: String = "",
                  val type: String = "", val status: Int = 0,
                  val reward_entity_logistics: Logistics = Logistics()) {
    class Logistics(val name: String = "", val phone: String = "", val address: String = "",
                    val logistics_name: String = "", val logistics_no: String = "")
}
