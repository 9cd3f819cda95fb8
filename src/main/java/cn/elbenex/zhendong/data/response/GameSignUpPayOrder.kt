/*
 * Holds only the order_no string of an order.
 */
package cn.elbenex.zhendong.data.response

class GameSignUpPayOrder(val order_no: String = "")
