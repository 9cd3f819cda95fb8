/*
 * Holds a computed total price as a string and a total integral.
 */
package cn.elbenex.zhendong.data.entity

class CalculateResult(val total_price: String = "", val total_integral: Int = 0)
