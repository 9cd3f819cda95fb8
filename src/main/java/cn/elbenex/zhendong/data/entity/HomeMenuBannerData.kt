package cn.elbenex.zhendong.data.entity

import com.stx.xhb.xbanner.entity.BaseBannerInfo

/**
 * One banner page of stadium-type menu icons.
 */
class HomeMenuBannerData(list: List<StadiumType>) : BaseBannerInfo {

    val list = list.toMutableList()

    override fun getXBannerUrl(): Any? = null

    override fun getXBannerTitle(): String? = null
}
