/*
 * Callbacks for recharging: a nullable RechargeGift list, payment by info string and type or by
 * WeChatPayData, and card query text.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.RechargeGift
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData

interface RechargeCenterView : BaseView {
    fun showRechargeList(data: List<RechargeGift>?)

    fun goToPay(info: String, payType: String)

    fun goToWeChatPay(data: WeChatPayData)

    /**
     * isCard defaults to false, so a call with no argument reports a non-card payment.
     */
    fun paySuccess(isCard: Boolean = false)

    fun showQueryCardResult(result: String)
}
