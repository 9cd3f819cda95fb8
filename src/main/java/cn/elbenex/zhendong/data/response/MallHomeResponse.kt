package cn.elbenex.zhendong.data.response

import cn.elbenex.baselibrary.data.entity.BaseEntity
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.MallGoods

/**
 * The mall home's banner and goods answers, zipped; each keeps its own BaseEntity.
 */
class MallHomeResponse(val bannerDatas: BaseEntity<List<BannerData>>?, val goods: BaseEntity<List<MallGoods>>?)
