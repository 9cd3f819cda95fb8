/*
 * Holds a stadium's detail with nested area names, coordinates as strings, images and place types.
 */
package cn.elbenex.zhendong.data.entity

/**
 * discount is the only nullable field. The favor, favorite and share counts and flags are var so
 * they can change in place, unlike comment_count.
 */
class StadiumDetail(val id: Int = 0, val place_name: String = "", val cover: String = "", val discount: String? = null,
                    val province: Area = Area(), val city: Area = Area(), val district: Area = Area(),
                    val address_desc: String = "", val phone: String = "", val score: String = "",
                    val distance: String = "", val introduce: String = "", val latitude: String = "",
                    val longitude: String = "", val images: List<String> = listOf(),
                    val place_type: List<StadiumType> = listOf(), val comment_count: Int = 0,
                    var favor_count: Int = 0, var favorites_count: Int = 0, var share_count: Int = 0,
                    var is_favor: Int = 0, var is_favorite: Int = 0) {
    class Area(val name: String = "")
}
