/*
 * Holds one reply with its author and the user it targets; favor_count and is_favor are var.
 */
package cn.elbenex.zhendong.data.entity

class CommentReply(val id: Int = 0, val content: String = "", val created_at: String = "", var favor_count: Int = 0,
                   var is_favor: Int = 0, val reply_type: Int = 0, val to_user: UserInfo = UserInfo(),
                   val user: UserInfo = UserInfo())
