/*
 * Holds a place name with province, city and area ids, all as strings.
 */
package cn.elbenex.zhendong.data.entity

class Location(val name: String = "", val province_id: String = "", val city_id: String = "", val area_id: String = "")
