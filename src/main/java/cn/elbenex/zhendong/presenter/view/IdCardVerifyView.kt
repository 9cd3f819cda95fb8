/*
 * View contract for ID card verification: view setup and confirmation success.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView

interface IdCardVerifyView : BaseView {

    fun initView()

    /** 认证成功 */
    fun confirmSuccess()
}
