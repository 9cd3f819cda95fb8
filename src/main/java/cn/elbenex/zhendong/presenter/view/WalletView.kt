/*
 * Callbacks for a wallet: balance setup, a nullable WalletRecord list with a refresh flag,
 * exchange rate and result, payment by info string or WeChatPayData, and card query text.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.WalletRecord
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData

interface WalletView : BaseView {
    fun initMoney()
    fun setData(data: List<WalletRecord>?, refresh: Boolean)
    /**
     * The rate arrives as an Int, so only whole-number rates can be passed.
     */
    fun setExchangeRate(rate: Int)
    fun exchangeSuccess()
    fun goToPay(info: String, payType: String)

    fun goToWeChatPay(data: WeChatPayData)

    /**
     * isCard defaults to false, so a bare call reports a non-card payment.
     */
    fun paySuccess(isCard: Boolean = false)
    fun showQueryCardResult(result: String)
}
