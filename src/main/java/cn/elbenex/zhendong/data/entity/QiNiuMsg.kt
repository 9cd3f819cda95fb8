/*
 * Holds an optional token and a baseUrl string.
 */
package cn.elbenex.zhendong.data.entity

class QiNiuMsg(val token: String? = null, val baseUrl: String = "")
