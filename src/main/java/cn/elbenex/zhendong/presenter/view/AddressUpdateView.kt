/*
 * View contract that only reports a successful address update.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView

interface AddressUpdateView : BaseView {

    fun updateSuccess()
}
