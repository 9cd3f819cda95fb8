/*
 * Carries a course's full detail as a Parcelable, including its cover images, introduction content
 * and catalog items.
 */
package cn.elbenex.zhendong.data.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The favor and favorite flags and counts are var so they can be updated in place, while is_buy
 * and reward_count stay read-only.
 */
@Parcelize
class CourseDetail(val id: Int = 0, val user_id: Int = 0, val type_id: Int = 0, val is_buy: Int = 0,
                   var is_favor: Int = 0, var is_favorite: Int = 0, var favor_count: Int = 0,
                   var favorites_count: Int = 0, val reward_count: Int = 0, val title: String = "",
                   val desc: String = "", val created_at: String = "", val price: String = "",
                   val cover: MutableList<String> = mutableListOf(),
                   val introduce: MutableList<ImageAndTextContent> = mutableListOf(),
                   val item: MutableList<CatalogItem> = mutableListOf(), val user: UserInfo = UserInfo()) : Parcelable {
    /**
     * isSelect is a var defaulting to false, and Parcelize writes it into the Parcel along with
     * the other fields.
     */
    @Parcelize
    class CatalogItem(val title: String = "", val image: String = "", val video_url: String = "",
                      val video_time: Int = 0, val content: MutableList<ImageAndTextContent>? = null,
                      var isSelect: Boolean = false) : Parcelable
}
