/*
 * Callbacks deliver a nullable StadiumPlace list with a refresh flag and start payment by info
 * string with pay type or by WeChatPayData.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.StadiumPlace
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData

interface StadiumPlaceView : BaseView {
    fun setPlaces(data: List<StadiumPlace>?, refresh: Boolean)
    fun goToPay(info: String, payType: String)
    fun goToWeChatPay(data: WeChatPayData)
}
