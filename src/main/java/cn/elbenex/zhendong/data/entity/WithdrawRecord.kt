/*
 * Holds one withdrawal: cash_out_to and status integers, plus money and created_at strings.
 */
package cn.elbenex.zhendong.data.entity

class WithdrawRecord(val cash_out_to: Int = 0, val money: String = "", val created_at: String = "", val status: Int = 0)
