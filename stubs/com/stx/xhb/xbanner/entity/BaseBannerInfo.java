// Stand-in for XBanner's BaseBannerInfo (com.stx.xhb.xbanner.entity): what a banner page's model offers.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
