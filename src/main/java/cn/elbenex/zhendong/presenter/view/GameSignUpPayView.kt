/*
 * View contract for sign-up payment; unlike the other pay contracts here, goToPay takes the pay
 * type as an Int.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData

interface GameSignUpPayView : BaseView {

    fun goToWeChatPay(data: WeChatPayData)

    fun goToPay(info: String, payType: Int)
}
