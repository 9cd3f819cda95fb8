/*
 * View contract for the mall home: banner list, paged MallGoods with a refresh flag, and a load
 * failure callback.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.MallGoods

interface MallHomeView : BaseView {

    /** 设置轮播图 */
    fun setBanner(data: List<BannerData>?)

    /** 设置商品列表 */
    fun setGoods(data: List<MallGoods>?, refresh: Boolean)

    /** 加载失败 */
    fun loadError()
}
