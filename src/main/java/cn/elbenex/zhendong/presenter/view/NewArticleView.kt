/*
 * The single callback takes no data, so it only signals completion.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView

interface NewArticleView : BaseView {
    fun publishSuccess()
}
