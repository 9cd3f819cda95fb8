/*
 * Holds a mall product's detail; images and property_info may be null.
 */
package cn.elbenex.zhendong.data.entity

class MallGoodsDetail(val name: String = "", val introduction: String = "", val current_price: String = "",
                      val integral: Int = 0, val total_stock: Int = 0, val images: List<String>? = null,
                      val property_info: MutableList<PropertyInfo>? = null) {
    /**
     * isSelect is this option's only var and starts as false.
     */
    class PropertyInfo(val id: Int = 0, val image: String = "", val price: String = "", val integral: Int = 0,
                       val stock: Int = 0, var isSelect: Boolean = false, val properties: List<Property> = listOf())

    class Property(val name: String = "")
}
