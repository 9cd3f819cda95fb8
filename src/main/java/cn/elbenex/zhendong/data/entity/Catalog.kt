/*
 * Holds one catalog entry as an id and a title.
 */
package cn.elbenex.zhendong.data.entity

class Catalog(val id: Int = 0, val title: String = "")
