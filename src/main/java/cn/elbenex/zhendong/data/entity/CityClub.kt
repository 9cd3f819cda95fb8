/*
 * Parcelable group of clubs under one city; the nested MatchClub is Parcelable too, because
 * Parcelize requires it for list elements.
 */
package cn.elbenex.zhendong.data.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class CityClub(val city_id: String = "", val name: String = "", val match_club: List<MatchClub> = listOf()) : Parcelable {
    @Parcelize
    class MatchClub(val id: Int = 0, val name: String = "", val address: String = "") : Parcelable
}
