/*
 * Holds a user's id, avatar, nickname and an integer mutual flag.
 */
package cn.elbenex.zhendong.data.entity

class FanOrFollow(val id: Int = 0, val avatar: String = "", val nickname: String = "", val mutual: Int = 0)
