/*
 * Adapts a bare URL string to the XBanner banner info type by returning it from getXBannerUrl.
 */
package cn.elbenex.zhendong.data.entity;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class SimpleBannerData extends SimpleBannerInfo {

    private String url;

    public SimpleBannerData(String url) {
        this.url = url;
    }

    @Override
    public String getXBannerUrl() {
        return url;
    }
}
