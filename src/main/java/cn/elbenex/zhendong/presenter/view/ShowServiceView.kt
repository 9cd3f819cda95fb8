/*
 * One callback shows a nullable string; nothing else is declared beyond BaseView.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView

interface ShowServiceView : BaseView {
    fun show(data: String?)
}
