/*
 * Hosts a web shop in a WebView and finishes its orders with native payment. Page script calls pay
 * through the "android" bridge, and the presenter then fetches prepay details. The chosen pay type
 * leads to goToPay or to goToWeChatPay. WeChat results arrive as an EventBus event, so
 * registration is made during injection and undone in onDestroy.
 */
package cn.elbenex.zhendong.ui.activity.new_mall

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebViewClient

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.baselibrary.widgets.xpopup.core.BasePopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.PayPrepayMsg
import cn.elbenex.zhendong.data.event.WechatPayEvent
import cn.elbenex.zhendong.pay.alipay.AliPay
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.pay.wechatpay.WechatPay
import cn.elbenex.zhendong.presenter.MallFXWebPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerMallFXWebComponent
import cn.elbenex.zhendong.presenter.view.MallFXWebView
import cn.elbenex.zhendong.widgets.popwin.SelectFXMallPayTypePopwin

import kotlinx.android.synthetic.main.activity_mall_fx_web.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The third-party web shop; its page hands an order over to native pay through the "android" bridge.
 */
class MallFXWebActivity : BaseMvpActivity<MallFXWebPresenter>(), MallFXWebView {

    private var mPayPopWin: BasePopupView? = null

    override fun getLayoutResId() = R.layout.activity_mall_fx_web

    override fun injectComponent() {
        DaggerMallFXWebComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        // Presenter callbacks such as setWebUrl reach this activity through mView, which is set
        // here by hand after injection.
        mPresenter.mView = this
        EventBus.getDefault().register(this)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.domStorageEnabled = true
        mWebView.webViewClient = WebViewClient()
        // Exposes this activity's @JavascriptInterface methods, here pay, to page script under the
        // name "android".
        mWebView.addJavascriptInterface(this, "android")
        mPresenter.getUrl()
    }

    @JavascriptInterface
    fun pay(orderSn: String) = runOnUiThread {
        mPresenter.mOrderSn = orderSn
        mPresenter.getPayPrepayMsg()
    }

    override fun setWebUrl(url: String) = mWebView.loadUrl(url)

    override fun showPayTypePopWin(orderNo: String, payPrepayMsg: PayPrepayMsg?, msg: String?) {
        // Without a prepay message, msg is shown as an error and no popup opens. Otherwise the
        // popup's choice goes back to the presenter with the same order number.
        if (payPrepayMsg == null) showError(msg)
        else mPayPopWin = XPopup.Builder(this).asCustom(SelectFXMallPayTypePopwin(this, payPrepayMsg) { payType, price, integral ->
            mPresenter.getPayMsg(orderNo, payType.toString(), price, integral)
        }).show()
    }

    override fun goToPay(info: String, payType: String) {
        // Type "1" counts as paid at once, and "3" runs Alipay and reports its result. Any other
        // type does nothing here.
        when (payType) {
            "1" -> payResult(true)
            "3" -> AliPay(this, info).pay(object : AliPay.PayCallBackListener {
                override fun onPayCallBack(result: Boolean, msg: String) = payResult(result)
            })
        }
    }

    override fun goToWeChatPay(data: WeChatPayData) {
        showLoading()
        WechatPay.weChatPay(this, data)
    }

    @Subscribe
    fun onWeChatPayEvent(event: WechatPayEvent) {
        hideLoading()
        payResult(event.isSuccess)
    }

    /**
     * Closes the popup and reloads the page, so the shop page shows the order's new state.
     */
    private fun payResult(result: Boolean) {
        showToast(if (result) "支付成功" else "支付失败")
        mPayPopWin?.dismiss()
        mWebView.reload()
    }

    override fun onBackPressed() = if (mWebView.canGoBack()) mWebView.goBack() else super.onBackPressed()

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
