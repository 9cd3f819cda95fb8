/*
 * Holds one place item; price is an integer while reference_price is a string, and images is a
 * single string.
 */
package cn.elbenex.zhendong.data.entity

class StadiumPlace(val id: Int = 0, val name: String = "", val desc: String = "", val images: String = "",
                   val place_item_type: Int = 0, val price: Int = 0, val reference_price: String = "",
                   val unit: String = "", val score: String = "", val tags: List<String> = listOf())
