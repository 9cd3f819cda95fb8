/*
 * View contract that receives fan and follow lists together, each nullable, plus notice of a
 * follow change.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.FanOrFollow

interface FanAndFollowListView : BaseView {

    fun setData(fan: List<FanOrFollow>?, follow: List<FanOrFollow>?)

    fun changeFollowSuccess()
}
