/*
 * Holds a third-level category's id, name and icon URL.
 */
package cn.elbenex.zhendong.data.entity

class MallCategoryThird(val id: Int = 0, val name: String = "", val icon_url: String = "")
