/*
 * View contract for the main screen that receives one non-null BannerData as an ad.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.BannerData

interface MainView : BaseView {

    /** 显示广告 */
    fun showAds(data: BannerData)
}
