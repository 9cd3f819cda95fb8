/*
 * Callbacks feed a reserve screen its banners, ad banners, stadium types and stadium pages, all as
 * nullable lists, plus a load error signal and a luck draw toggle.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.Stadium
import cn.elbenex.zhendong.data.entity.StadiumType

interface ReserveFragmentView : BaseView {
    fun setBanner(data: List<BannerData>?)
    fun setADBanner(data: List<BannerData>?)
    fun setStadiumTypes(data: List<StadiumType>?)
    /**
     * Both stadium methods take the same nullable list; which one is called, not a flag, separates
     * a fresh page from an extra one.
     */
    fun refreshStadiums(data: List<Stadium>?)
    fun loadMoreStadiums(data: List<Stadium>?)
    fun loadError()
    fun showLuckDraw(show: Boolean)
}
