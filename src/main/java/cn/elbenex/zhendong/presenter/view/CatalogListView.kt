/*
 * View contract with one callback that delivers a nullable catalog list.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.Catalog

interface CatalogListView : BaseView {

    /** 设置数据 */
    fun setData(list: List<Catalog>?)
}
