/*
 * View contract that receives article lists, each marked as a refresh or not.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.Article

interface ArticleListView : BaseView {

    fun setArticles(data: List<Article>?, refresh: Boolean)
}
