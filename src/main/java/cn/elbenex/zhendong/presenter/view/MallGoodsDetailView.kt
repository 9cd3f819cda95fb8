/*
 * View contract that receives a nullable MallGoodsDetail for the goods page.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.MallGoodsDetail

interface MallGoodsDetailView : BaseView {

    fun setGoodsDetail(data: MallGoodsDetail?)
}
