/*
 * View contract for the points mall: banner list, paged goods and a load failure callback.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.Goods
import cn.elbenex.zhendong.widgets.sort.SortItem

interface IntegralMallView : BaseView {

    /**
     * Types arrive as SortItem, the same filter model the home tabs use.
     */
    fun setTypes(data: List<SortItem>?)

    /** 设置轮播图 */
    fun setBanner(data: List<BannerData>?)

    /** 设置商品列表 */
    fun setGoods(data: List<Goods>?, refresh: Boolean)

    /** 加载失败 */
    fun loadError()
}
