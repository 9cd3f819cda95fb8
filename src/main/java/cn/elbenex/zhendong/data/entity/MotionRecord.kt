/*
 * Holds one integer value with its created_at string.
 */
package cn.elbenex.zhendong.data.entity

class MotionRecord(val value: Int = 0, val created_at: String = "")
