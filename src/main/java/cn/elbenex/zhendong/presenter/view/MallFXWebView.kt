/*
 * View contract for a web-based mall page: a URL to load, plus the same pay-type chooser and
 * payment hand-off signatures as order confirmation.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.PayPrepayMsg
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData

interface MallFXWebView : BaseView {

    fun setWebUrl(url: String)

    fun showPayTypePopWin(orderNo: String, payPrepayMsg: PayPrepayMsg?, msg: String?)

    fun goToPay(info: String, payType: String)

    fun goToWeChatPay(data: WeChatPayData)
}
