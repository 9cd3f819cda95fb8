/*
 * View contract for a paged list of CheckVideo items with a refresh flag.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.CheckVideo

interface CheckVideoView : BaseView {

    /** 设置数据 */
    fun setData(data: List<CheckVideo>?, refresh: Boolean)
}
