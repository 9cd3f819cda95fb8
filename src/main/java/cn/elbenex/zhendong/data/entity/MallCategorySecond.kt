/*
 * Holds a second-level category; third_categories may be null.
 */
package cn.elbenex.zhendong.data.entity

class MallCategorySecond(val name: String = "", val third_categories: MutableList<MallCategoryThird>? = null)
