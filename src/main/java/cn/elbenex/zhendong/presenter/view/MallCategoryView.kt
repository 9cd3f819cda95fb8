/*
 * View contract that receives the nullable top-level mall category list.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.MallCategoryFirst

interface MallCategoryView : BaseView {

    fun setCategory(data: List<MallCategoryFirst>?)
}
