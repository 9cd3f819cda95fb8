/*
 * View contract for the lucky draw: non-null prize items with draw times, the drawn item, which
 * may be null, and later updates to draw times.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.LuckyDrawItem
import cn.elbenex.zhendong.data.response.LuckyDrawTimes

interface LuckyDrawView : BaseView {

    /** 抽奖成功 */
    fun showLucky(item: LuckyDrawItem?)

    /** 抽奖数据 */
    fun showData(data: List<LuckyDrawItem>, times: LuckyDrawTimes)

    fun setLuckTimes(times: LuckyDrawTimes)
}
