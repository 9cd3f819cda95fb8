/*
 * Holds a stadium's coordinates, name, address, cover and status, all as strings except id.
 */
package cn.elbenex.zhendong.data.entity

class StadiumMap(val id: Int = 0, val latitude: String = "", val longitude: String = "", val place_name: String = "",
                 val address_desc: String = "", val cover: String = "", val status: String = "")
