/*
 * Holds a question, its answer and a mutable isExpan flag.
 */
package cn.elbenex.zhendong.data.entity

class NormalQuestion(val title: String = "", val answer: String = "", var isExpan: Boolean = false)
