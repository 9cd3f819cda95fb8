/*
 * Holds a district name and its area_id as a string.
 */
package cn.elbenex.zhendong.data.entity

class District(val name: String = "", val area_id: String = "")
