/*
 * Supplies one banner to XBanner: image_url is the banner's source and no title is given.
 */
package cn.elbenex.zhendong.data.entity

import com.stx.xhb.xbanner.entity.BaseBannerInfo

class BannerData(val image_url: String = "", val id: Int = 0, val link_type: String = "", val link_id: String = "",
                 val content: String = "", private val banner_auto_roll: Boolean = false) : BaseBannerInfo {

    val isBanner_auto_roll get() = banner_auto_roll

    /**
     * Renamed on the JVM because its plain name would clash with the property's isBanner_auto_roll
     * getter.
     */
    @JvmName("bannerAutoRoll")
    fun isBanner_auto_roll() = banner_auto_roll

    override fun getXBannerUrl(): Any = image_url

    override fun getXBannerTitle(): String? = null
}
