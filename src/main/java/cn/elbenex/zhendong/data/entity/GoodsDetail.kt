/*
 * Holds one goods item's detail; the store coordinates are strings and images defaults to an empty
 * list.
 */
package cn.elbenex.zhendong.data.entity

class GoodsDetail(val id: Int = 0, val name: String = "", val description: String = "", val store_address: String = "",
                  val store_phone: String = "", val integral: Int = 0, val sell_count: Int = 0, val category: Int = 0,
                  val latitude: String = "", val longitude: String = "", val images: List<String> = listOf())
