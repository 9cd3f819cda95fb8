package cn.elbenex.baselibrary.data.entity

/**
 * Every answer of the backend: code 0 is success, 401 means not logged in, any other code is a
 * refusal explained by msg; data is the payload.
 */
class BaseEntity<out T>(val code: Int = 0, val msg: String? = null, val data: T? = null)
