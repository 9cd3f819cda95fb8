/*
 * Bundles three wrapped results: a banner list, a SortItem type list and a goods list. The
 * constructor takes all three, and the setters replace one at a time.
 */
package cn.elbenex.zhendong.data.response;

import cn.elbenex.baselibrary.data.entity.BaseEntity;
import cn.elbenex.zhendong.data.entity.BannerData;
import cn.elbenex.zhendong.data.entity.Goods;
import cn.elbenex.zhendong.widgets.sort.SortItem;

import java.util.List;

/**
 * 积分商城首页返回
 */
public class IntergralMallResponse {
    private BaseEntity<List<BannerData>> bannerDatas;
    private BaseEntity<List<SortItem>> types;
    private BaseEntity<List<Goods>> goods;

    /**
     * The arguments are banners, types, goods; each has a distinct generic type, so a wrong order
     * fails to compile.
     */
    public IntergralMallResponse(BaseEntity<List<BannerData>> bannerDatas, BaseEntity<List<SortItem>> types, BaseEntity<List<Goods>> goods) {
        this.bannerDatas = bannerDatas;
        this.types = types;
        this.goods = goods;
    }

    public BaseEntity<List<BannerData>> getBannerDatas() {
        return bannerDatas;
    }

    public void setBannerDatas(BaseEntity<List<BannerData>> bannerDatas) {
        this.bannerDatas = bannerDatas;
    }

    public BaseEntity<List<SortItem>> getTypes() {
        return types;
    }

    public void setTypes(BaseEntity<List<SortItem>> types) {
        this.types = types;
    }

    public BaseEntity<List<Goods>> getGoods() {
        return goods;
    }

    public void setGoods(BaseEntity<List<Goods>> goods) {
        this.goods = goods;
    }
}
