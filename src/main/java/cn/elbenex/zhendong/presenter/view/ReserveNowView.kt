/*
 * Callbacks for booking: a nullable ShowPrice list, a nullable ComputePrice result, and payment
 * started by info string with pay type or by WeChatPayData.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.ShowPrice
import cn.elbenex.zhendong.data.response.ComputePrice
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData

interface ReserveNowView : BaseView {
    fun setPrice(data: List<ShowPrice>?)
    fun computePrice(data: ComputePrice?)
    fun goToPay(info: String, payType: String)
    fun goToWeChatPay(data: WeChatPayData)
}
