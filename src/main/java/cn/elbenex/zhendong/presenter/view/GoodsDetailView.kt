/*
 * View contract for a goods detail page that also reports a successful exchange.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.GoodsDetail

interface GoodsDetailView : BaseView {

    fun setGoodsDetail(data: GoodsDetail?)

    /** 兑换成功 */
    fun exchangeGoodsSuccess()
}
