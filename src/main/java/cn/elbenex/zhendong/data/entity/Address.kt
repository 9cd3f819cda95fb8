/*
 * A Parcelable address with ids and optional named areas; every parameter has a default, so it
 * also has a no-argument constructor.
 */
package cn.elbenex.zhendong.data.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class Address(val id: Int = 0, val contacts: String = "", val phone: String = "", val address: String = "",
              val full_address: String = "", val province: Area? = null, val city: Area? = null,
              val district: Area? = null, val province_id: Int = 0, val city_id: Int = 0,
              val district_id: Int = 0) : Parcelable {
    /**
     * Area must be Parcelable too, because Address writes its areas into the same parcel.
     */
    @Parcelize
    class Area(val name: String = "") : Parcelable
}
