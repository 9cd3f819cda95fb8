/*
 * View contract with one success callback, without parameters, for address input.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView

interface InputAddressView : BaseView {

    fun success()
}
