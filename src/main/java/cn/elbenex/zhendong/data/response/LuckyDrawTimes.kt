/*
 * over_quantity is the only var, so it can change after loading.
 */
package cn.elbenex.zhendong.data.response

class LuckyDrawTimes(var over_quantity: Int = 0, val total_quantity: Int = 0, val reward_list_background: String = "")
