/*
 * View contract for points records: paged history, points setup, an integer exchange rate and
 * exchange success.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.IntegralRecord

interface IntegralRecordView : BaseView {

    /** 设置数据 */
    fun setData(data: List<IntegralRecord>?, refresh: Boolean)

    fun initIntegral()

    /** 设置兑换比例 */
    fun setExchangeRate(rate: Int)

    /** 兑换成功 */
    fun exchangeSuccess()
}
