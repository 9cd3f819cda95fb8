/*
 * Holds process-wide mutable state shared across screens (located city, stadium types, districts
 * keyed by string) plus view-type and app-id constants.
 */
package cn.elbenex.zhendong.common

import cn.elbenex.baselibrary.widgets.city_picker_view.model.LocatedCity
import cn.elbenex.zhendong.data.entity.District
import cn.elbenex.zhendong.data.entity.StadiumType

var mCity: LocatedCity? = null

const val PARENT_VIEW_TYPE = 0
const val CHILD_VIEW_TYPE = 1

var stadiumTypeList: MutableList<StadiumType> = ArrayList<StadiumType>()

var mDistricts = HashMap<String, MutableList<District>>()
const val WECHAT_APPID = "YOUR_WECHAT_APPID"
