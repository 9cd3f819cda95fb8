/*
 * One callback delivers a nullable list of MyNews items plus a refresh flag.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.MyNews

interface MyNewsView : BaseView {
    fun setNews(data: List<MyNews>?, refresh: Boolean)
}
