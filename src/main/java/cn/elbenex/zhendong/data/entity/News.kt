/*
 * Holds one news summary; is_enroll is an integer flag, and the dates and place names are strings.
 */
package cn.elbenex.zhendong.data.entity

class News(val id: Int = 0, val classify_id: Int = 0, val is_enroll: Int = 0, val classify_name: String = "",
           val name: String = "", val cover: String = "", val city_name: String = "", val district_name: String = "",
           val closing_date: String = "", val user_count: Int = 0, val number_limitation: Int = 0)
