/*
 * Wraps a single string value.
 */
package cn.elbenex.zhendong.data.entity

class QueryCardResult(val value: String = "")
