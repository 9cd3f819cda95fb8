/*
 * Holds one news item's detail; is_favorites, favorites_count and share_count are var, so they can
 * be updated in place after loading.
 */
package cn.elbenex.zhendong.data.entity

class NewsDetail(val id: Int = 0, val name: String = "", val cover: String = "", val introduce: String = "",
                 val city_name: String = "", val province_name: String = "", val address_desc: String = "",
                 val contact: String = "", val start_date: String = "", val end_date: String = "",
                 val closing_date: String = "", val is_enroll: Int = 0, var is_favorites: Int = 0,
                 var favorites_count: Int = 0, var share_count: Int = 0)
