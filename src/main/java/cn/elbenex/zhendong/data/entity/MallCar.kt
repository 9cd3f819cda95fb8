/*
 * Carries one cart line as a Parcelable. Its quantity and selection are var, and its property info
 * nests product and property entries.
 */
package cn.elbenex.zhendong.data.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class MallCar(val property_info_id: Int = 0, var product_num: Int = 0, val id: Int = 0, var isSelect: Boolean = false,
              val property_info: PropertyInfo = PropertyInfo()) : Parcelable {
    /**
     * ConfirmOrder and MallOrder reuse this PropertyInfo as their product snapshot, so a change
     * here also changes those.
     */
    @Parcelize
    class PropertyInfo(val image: String = "", val price: String = "", val integral: Int = 0,
                       val product: Product = Product(), val properties: List<Property> = listOf(),
                       val status: Int = 0, val stock: Int = 0, val product_num: Int = 0) : Parcelable

    @Parcelize
    class Product(val name: String = "") : Parcelable

    @Parcelize
    class Property(val name: String = "") : Parcelable
}
