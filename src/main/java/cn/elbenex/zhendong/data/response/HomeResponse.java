/*
 * Bundles four separately wrapped results into one object: two banner lists, the stadium type list
 * and the stadium list. All four are set through the constructor. Each getter returns its
 * BaseEntity as stored, so callers still need to read each wrapper's payload.
 */
package cn.elbenex.zhendong.data.response;

import cn.elbenex.baselibrary.data.entity.BaseEntity;
import cn.elbenex.zhendong.data.entity.BannerData;
import cn.elbenex.zhendong.data.entity.Stadium;
import cn.elbenex.zhendong.data.entity.StadiumType;

import java.util.List;

/**
 * 统一封装首页返回
 */

public class HomeResponse {

    private BaseEntity<List<BannerData>> bannerDatas;
    /**
     * Same type as bannerDatas; only the field name separates the two banner lists.
     */
    private BaseEntity<List<BannerData>> bannerADDatas;
    private BaseEntity<List<StadiumType>> stadiumTypes;
    private BaseEntity<List<Stadium>> stadiums;

    /**
     * The order is banners, ad banners, stadium types, stadiums. The first two share a type, so
     * passing them in swapped order compiles and swaps what each getter returns.
     */
    public HomeResponse(BaseEntity<List<BannerData>> bannerDatas,
                        BaseEntity<List<BannerData>> bannerADDatas,
                        BaseEntity<List<StadiumType>> stadiumTypes,
                        BaseEntity<List<Stadium>> stadiums) {
        this.bannerDatas = bannerDatas;
        this.bannerADDatas = bannerADDatas;
        this.stadiumTypes = stadiumTypes;
        this.stadiums = stadiums;
    }

    public BaseEntity<List<BannerData>> getBannerADDatas() {
        return bannerADDatas;
    }

    public void setBannerADDatas(BaseEntity<List<BannerData>> bannerADDatas) {
        this.bannerADDatas = bannerADDatas;
    }

    public BaseEntity<List<BannerData>> getBannerDatas() {
        return bannerDatas;
    }

    public void setBannerDatas(BaseEntity<List<BannerData>> bannerDatas) {
        this.bannerDatas = bannerDatas;
    }

    public BaseEntity<List<StadiumType>> getStadiumTypes() {
        return stadiumTypes;
    }

    public void setStadiumTypes(BaseEntity<List<StadiumType>> stadiumTypes) {
        this.stadiumTypes = stadiumTypes;
    }

    public BaseEntity<List<Stadium>> getStadiums() {
        return stadiums;
    }

    public void setStadiums(BaseEntity<List<Stadium>> stadiums) {
        this.stadiums = stadiums;
    }
}
