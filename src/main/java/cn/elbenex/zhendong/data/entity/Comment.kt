/*
 * Parcelable comment with its images and author.
 */
package cn.elbenex.zhendong.data.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * JvmName pins is_favor's Java accessors to getIs_favor and setIs_favor instead of the names
 * Kotlin's is-prefix rule would derive.
 */
@Parcelize
class Comment(val id: Int = 0, val user_id: Int = 0, val content: String = "", val created_at: String = "",
              val images: MutableList<String> = mutableListOf(), var favor_count: Int = 0,
              @get:JvmName("getIs_favor") @set:JvmName("setIs_favor") var is_favor: Int = 0,
              var comment_count: Int = 0, val user: UserInfo = UserInfo()) : Parcelable
