/*
 * View contract for a three-level region picker, where province, city and district lists each
 * arrive through their own callback and may be null.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.Location

interface AddressLocationView : BaseView {

    /** 设置省份数据 */
    fun setProvinceData(data: List<Location>?)

    /** 设置城市数据 */
    fun setCityData(data: List<Location>?)

    /** 设置县镇数据 */
    fun setDistrictData(data: List<Location>?)
}
