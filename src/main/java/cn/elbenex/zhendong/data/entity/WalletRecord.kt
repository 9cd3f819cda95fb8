/*
 * Holds one wallet entry: an integer type, plus price, desc and created_at strings.
 */
package cn.elbenex.zhendong.data.entity

class WalletRecord(val type: Int = 0, val price: String = "", val desc: String = "", val created_at: String = "")
