/*
 * Holds one listed item with location names, date strings, and the integers user_count and
 * number_limitation.
 */
package cn.elbenex.zhendong.data.entity

class MyNews(val id: Int = 0, val classify_id: Int = 0, val name: String = "", val cover: String = "", val city_name: String = "",
             val district_name: String = "", val created_at: String = "", val start_date: String = "",
             val end_date: String = "", val closing_date: String = "", val user_count: Int = 0,
             val number_limitation: Int = 0)
