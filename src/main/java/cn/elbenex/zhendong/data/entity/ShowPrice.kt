/*
 * Holds one price string with start and end time strings.
 */
package cn.elbenex.zhendong.data.entity

class ShowPrice(val id: Int = 0, val price: String = "", val start_time: String = "", val end_time: String = "")
