/*
 * Holds a stadium summary; score, distance, price and all counts are strings, while place_type
 * lists StadiumType entries.
 */
package cn.elbenex.zhendong.data.entity

class Stadium(val id: Int = 0, val place_name: String = "", val address_desc: String = "", val cover: String = "",
              val score: String = "", val distance: String = "", val price: String = "", val favor_count: String = "",
              val favorites_count: String = "", val comment_count: String = "",
              val place_type: List<StadiumType> = listOf())
