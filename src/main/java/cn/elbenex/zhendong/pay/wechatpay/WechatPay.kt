package cn.elbenex.zhendong.pay.wechatpay

import android.content.Context
import cn.elbenex.zhendong.common.WECHAT_APPID
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Opens WeChat's payment for a server order; the result arrives in wxapi.WXPayEntryActivity, which posts a
 * WechatPayEvent.
 */
object WechatPay {

    fun weChatPay(context: Context, data: WeChatPayData) {
        val api = WXAPIFactory.createWXAPI(context, WECHAT_APPID)
        api.registerApp(WECHAT_APPID)
        val req = PayReq()
        req.appId = data.appid
        req.partnerId = data.partnerid
        req.prepayId = data.prepayid
        req.packageValue = data.packageValue
        req.nonceStr = data.noncestr
        req.timeStamp = data.timestamp
        req.sign = data.sign
        api.sendReq(req)
    }
}
