/*
 * Runs an Alipay payment or authorization call on a new background thread and reports the outcome
 * to a listener through a handler. pay and login each store their listener and start a thread that
 * calls the SDK with the constructor's info string. That thread posts the raw result map to
 * mHandler, tagged with a flag. mHandler parses the map into AliPayResult or AuthResult and turns
 * the status codes into a boolean plus a message for the stored listener. Each new call replaces
 * the stored listener of its kind, so only the latest one hears a result.
 */
package cn.elbenex.zhendong.pay.alipay

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.TextUtils

import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask

class AliPay(val activity: Activity, private val info: String) {

    /**
     * The two flags let the one handler tell payment results apart from authorization results.
     */
    companion object {
        private const val SDK_PAY_FLAG = 2
        private const val SDK_AUTH_FLAG = 1
    }

    fun pay(listener: PayCallBackListener) {
        mPayCallBackListener = listener
        val runnable = object : Runnable {
            override fun run() {
                val payTask = PayTask(activity)
                // payV2 blocks until the SDK returns, which is why it runs on its own thread; the
                // result map is posted to the handler rather than delivered here.
                val result = payTask.payV2(info, true)

                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }
        }

        val payThread = Thread(runnable)
        payThread.start()
    }

    private var mPayCallBackListener: PayCallBackListener? = null
    private var mLoginCallBackListener: LoginCallBackListener? = null

    interface PayCallBackListener {
        fun onPayCallBack(result: Boolean, msg: String)
    }

    interface LoginCallBackListener {
        fun onLoginCallBack(result: Boolean, authCode: String, alipayOpenId: String)
    }

    /**
     * Built with no explicit looper, so it dispatches on the looper of the thread that constructs
     * AliPay; listener callbacks run there, not on the worker threads.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == SDK_PAY_FLAG) {
                val payResult = AliPayResult(msg.obj as Map<String, String>)
                val resultInfo = payResult.getResultStatus()
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    if (mPayCallBackListener != null) {
                        mPayCallBackListener!!.onPayCallBack(true, "支付成功")
                    }
                } else if (TextUtils.equals(resultInfo, "8000")) {
                    // 判断resultStatus 为"8000"则代表支付结果确认中
                    if (mPayCallBackListener != null) {
                        mPayCallBackListener!!.onPayCallBack(false, "支付结果确认中")
                    }
                } else {
                    // 其他值就可以判断为支付失败
                    if (mPayCallBackListener != null) {
                        mPayCallBackListener!!.onPayCallBack(false, "支付失败")
                    }
                }
            } else if (msg.what == SDK_AUTH_FLAG) {
                val authResult = AuthResult(msg.obj as Map<String, String>, true)

                // Success needs both a resultStatus of 9000 and a resultCode of 200. Any other
                // pair, such as 9000 with a different code, reports failure with an empty authCode
                // and openId.
                if (TextUtils.equals(authResult.getResultStatus(), "9000")
                        && TextUtils.equals(authResult.getResultCode(), "200")) {
                    if (mLoginCallBackListener != null) {
                        mLoginCallBackListener!!.onLoginCallBack(
                                true, authResult.getAuthCode(), authResult.getAlipayOpenId())
                    }
                } else {
                    // 其他状态值则为授权失败
                    if (mLoginCallBackListener != null) {
                        mLoginCallBackListener!!.onLoginCallBack(
                                false, "", "")
                    }
                }
            }
        }
    }

    /**
     * 授权, 获取authCode
     */
    fun login(listener: LoginCallBackListener) {
        mLoginCallBackListener = listener
        val authRunnable = Runnable { // 构造AuthTask 对象
            val authTask = AuthTask(activity)
            // 调用授权接口，获取授权结果
            val result = authTask.authV2(info, true)
            val msg = Message()
            msg.what = SDK_AUTH_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        val authThread = Thread(authRunnable)
        authThread.start()
    }
}
