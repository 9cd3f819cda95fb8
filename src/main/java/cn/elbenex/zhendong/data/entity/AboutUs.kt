/*
 * Five text fields, each an empty string when not given.
 */
package cn.elbenex.zhendong.data.entity

class AboutUs(val description: String = "", val motor_knowledge: String = "", val phone: String = "",
              val qq: String = "", val email: String = "")
