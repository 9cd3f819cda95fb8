/*
 * View contract for the home news tab: paged news, two SortItem lists for type and classification
 * filters, and load failure.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.News
import cn.elbenex.zhendong.widgets.sort.SortItem

interface HomeNewsFragmentView : BaseView {

    fun setNews(data: List<News>?, refresh: Boolean)

    fun setNewsType(data: List<SortItem>?)

    fun setNewsClassify(data: List<SortItem>?)

    fun loadError()
}
