/*
 * Holds a course summary; user, price and video_time are nullable and default to null.
 */
package cn.elbenex.zhendong.data.entity

class Course(val id: Int = 0, val title: String = "", val desc: String = "", val cover: List<String> = listOf(),
             val user: UserInfo? = null, val item_count: Int = 0, val favorites_count: Int = 0,
             val price: String? = null, val status: Int = 0, val video_time: String? = null)
