/*
 * View contract for a screen that shows HTML from an AboutUs or a BannerData source, plus a
 * question list.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.AboutUs
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.NormalQuestion

interface AboutUsView : BaseView {

    /**
     * The two overloads are chosen by static argument type, so a bare null argument needs a cast
     * to pick one.
     */
    fun showHtml(data: AboutUs?)

    fun showHtml(data: BannerData?)

    /** 显示常见问题列表 */
    fun showList(data: List<NormalQuestion>?)
}
