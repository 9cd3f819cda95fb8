/*
 * A single argument-free callback signals that withdrawal was confirmed.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView

interface WithdrawView : BaseView {
    fun confirmSuccess()
}
