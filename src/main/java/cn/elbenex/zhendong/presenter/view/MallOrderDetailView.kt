/*
 * Callbacks a mall order detail screen adds to BaseView: show a possibly null order, start payment
 * from an info string and pay type or from WeChatPayData, offer a pay type choice, and reload.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.MallOrder
import cn.elbenex.zhendong.data.entity.PayPrepayMsg
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData

interface MallOrderDetailView : BaseView {
    fun setOrderDetail(data: MallOrder?)

    fun goToPay(info: String, payType: String)

    fun goToWeChatPay(data: WeChatPayData)

    /**
     * The prepay message and msg are nullable, so the popup must cope with either being absent.
     */
    fun showPayTypePopWin(orderNo: String, payPrepayMsg: PayPrepayMsg?, msg: String?)

    fun refreshDownCount()

    fun setPhone(phone: String, call: Boolean)

    fun reload()
}
