/*
 * Holds a full user record: profile, integral and money balances, identity fields, linked app
 * openids and counters.
 */
package cn.elbenex.zhendong.data.entity

/**
 * phone and has_new_gift are the only var fields, and tags, wx_app_openid and ali_app_openid are
 * the only nullable ones. totalMoney is a Float while the other money fields are strings.
 */
class User(val id: Int = 0, val nickname: String = "", val avatar: String = "", val background_image: String = "",
           val birthday: String = "", val motto: String = "", var phone: String = "", val gender: Int = 0,
           val emotion: Int = 0, val tall: Int = 0, val weight: Int = 0, val tags: List<String>? = null,
           val integral: Int = 0, val money: String = "", val totalMoney: Float = 0f, val company_money: String = "",
           val company_id: Int = 0, val focus_count: Int = 0, val follow_count: Int = 0, var has_new_gift: Int = 0,
           val recommend_status: Int = 0, val reason: String = "", val id_name: String = "",
           val id_number: String = "", val id_card_front: String = "", val id_card_back: String = "",
           val wx_app_openid: String? = null, val ali_app_openid: String? = null, val set_password: Int = 0,
           val new_user: String = "")
