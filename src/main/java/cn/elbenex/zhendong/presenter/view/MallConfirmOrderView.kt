/*
 * View contract for order confirmation: order data with an optional message, a pay-type chooser
 * keyed by order number with prepay info, then hand-off to WeChat or a pay type given as a string.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.ConfirmOrder
import cn.elbenex.zhendong.data.entity.PayPrepayMsg
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData

interface MallConfirmOrderView : BaseView {

    fun setData(data: ConfirmOrder?, msg: String?)

    fun showPayTypePopWin(orderNo: String, payPrepayMsg: PayPrepayMsg?, msg: String?)

    fun goToPay(info: String, payType: String)

    fun goToWeChatPay(data: WeChatPayData)
}
