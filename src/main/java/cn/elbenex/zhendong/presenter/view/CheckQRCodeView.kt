/*
 * View contract that only reports a successful QR code check.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView

interface CheckQRCodeView : BaseView {

    fun checkSuccess()
}
