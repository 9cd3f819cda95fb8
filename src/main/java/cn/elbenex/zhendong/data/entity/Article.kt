/*
 * Holds one article summary; height is the only var, so it can be set after the object is built.
 */
package cn.elbenex.zhendong.data.entity

class Article(val id: Int = 0, val user_id: Int = 0, val title: String = "", val cover: String = "",
              var height: Int = 0, val favor_count: Int = 0, val favorites_count: Int = 0,
              val comments_count: Int = 0, val aliyun_check_status: Int = 0, val user: UserInfo = UserInfo())
