/*
 * Holds one draw item; mystical is a var, exposed read-only through isMystical.
 */
package cn.elbenex.zhendong.data.entity

class LuckyDrawItem(val id: Int = 0, val image: String = "", val reward_name: String = "", val reward_desc: String = "",
                    val type: String = "", val is_empty: Int = 0, var mystical: Boolean = false) {
    val isMystical get() = mystical
}
