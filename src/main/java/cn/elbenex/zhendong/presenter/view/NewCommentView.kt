/*
 * The single callback has no arguments, so it only signals that commenting succeeded.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView

interface NewCommentView : BaseView {
    fun commentSuccess()
}
