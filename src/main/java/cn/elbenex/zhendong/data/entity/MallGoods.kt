/*
 * Holds a mall goods summary; current_price is a string.
 */
package cn.elbenex.zhendong.data.entity

class MallGoods(val id: Int = 0, val cover: String = "", val name: String = "", val current_price: String = "",
                val integral: Int = 0, val sale_count: Int = 0)
