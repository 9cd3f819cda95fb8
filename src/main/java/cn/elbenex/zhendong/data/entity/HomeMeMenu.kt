/*
 * Pairs a name, an integer iconId and a Class object; no parameter has a default.
 */
package cn.elbenex.zhendong.data.entity

class HomeMeMenu(val name: String, val iconId: Int, val clazz: Class<*>)
