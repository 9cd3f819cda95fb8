/*
 * Holds a single agreement string.
 */
package cn.elbenex.zhendong.data.response

class ShowService(val agreement: String = "")
