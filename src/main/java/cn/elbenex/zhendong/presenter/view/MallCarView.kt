/*
 * View contract for the shopping cart: nullable cart items and a non-null calculation result.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.CalculateResult
import cn.elbenex.zhendong.data.entity.MallCar

interface MallCarView : BaseView {

    fun setData(data: List<MallCar>?)

    /** 计算结果 */
    fun calculateResult(data: CalculateResult)
}
