/*
 * One callback delivers a nullable list of StadiumMap items.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.StadiumMap

interface StadiumMapView : BaseView {
    fun setData(data: List<StadiumMap>?)
}
