/*
 * Holds a game summary; end_application_date is kept as a string.
 */
package cn.elbenex.zhendong.data.entity

class Game(val id: Int = 0, val cover: String = "", val name: String = "", val end_application_date: String = "")
