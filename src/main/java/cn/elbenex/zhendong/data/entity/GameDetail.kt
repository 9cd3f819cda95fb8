/*
 * Carries a game's detail as a Parcelable. The dates stay strings, number_limitation and
 * over_number are integers, and city nests CityClub lists, which must be Parcelable too.
 */
package cn.elbenex.zhendong.data.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class GameDetail(val id: Int = 0, val name: String = "", val cover: String = "", val introduce: String = "",
                 val start_application_date: String = "", val end_application_date: String = "",
                 val start_date: String = "", val end_date: String = "", val service_phone: String = "",
                 val price: String = "", val number_limitation: Int = 0, val over_number: Int = 0,
                 val application_status: Int = 0, val city: List<CityClub> = listOf()) : Parcelable
