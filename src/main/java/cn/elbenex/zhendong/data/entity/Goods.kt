/*
 * Holds one goods summary with integral and sell_count integers.
 */
package cn.elbenex.zhendong.data.entity

class Goods(val id: Int = 0, val cover: String = "", val name: String = "", val integral: Int = 0, val sell_count: Int = 0)
