package cn.elbenex.zhendong.pay.wechatpay

import com.google.gson.annotations.SerializedName

/**
 * The server's signed WeChat pay order, handed on unchanged to WeChat as a PayReq.
 */
data class WeChatPayData(
    val appid: String = "",
    val partnerid: String = "",
    val prepayid: String = "",
    @SerializedName("package") val packageValue: String = "",
    val noncestr: String = "",
    val timestamp: String = "",
    val sign: String = ""
)
