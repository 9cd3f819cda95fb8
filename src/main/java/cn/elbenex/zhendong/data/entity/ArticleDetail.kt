/*
 * Carries an article's full detail as a Parcelable, with its body as a list of image-and-text
 * items and its author as UserInfo.
 */
package cn.elbenex.zhendong.data.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The favor, favorite, share and reward counts and the is_favor and is_favorite flags are var, so
 * a screen can change them in place.
 */
@Parcelize
class ArticleDetail(val id: Int = 0, val user_id: Int = 0, val type: Int = 0, val title: String = "",
                    val cover: String = "", val created_at: String = "",
                    val content_item: MutableList<ImageAndTextContentByArticle> = mutableListOf(),
                    var favor_count: Int = 0, var favorites_count: Int = 0, val comments_count: Int = 0,
                    var share_count: Int = 0, var reward_count: Int = 0, var is_favor: Int = 0,
                    var is_favorite: Int = 0, val is_reward: Int = 0, val user: UserInfo = UserInfo()) : Parcelable
