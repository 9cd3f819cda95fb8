/*
 * Carries public user profile fields as a Parcelable so it can nest inside the parcelable comment,
 * article and course types.
 */
package cn.elbenex.zhendong.data.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * is_follow is the only var, so follow state can be changed in place.
 */
@Parcelize
class UserInfo(val id: Int = 0, val nickname: String = "", val avatar: String = "", val background_image: String = "",
               val birthday: String = "", val motto: String = "", val gender: Int = 0, val emotion: Int = 0,
               val tall: Int = 0, val weight: Int = 0, val tags: List<String>? = null, val focus_count: Int = 0,
               val follow_count: Int = 0, val play_amount: String? = null, val recommend_status: Int = 0,
               var is_follow: Int = 0) : Parcelable
