/*
 * Holds one record's category, integral value, desc and created_at string.
 */
package cn.elbenex.zhendong.data.entity

class IntegralRecord(val category: Int = 0, val integral: Int = 0, val desc: String = "", val created_at: String = "")
