/*
 * Runs a JavaScript-enabled WebView that copies each loaded page's title into the toolbar. The
 * Back key walks the page history before closing the screen.
 */
package cn.elbenex.zhendong.ui.activity.about_us

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.elbenex.baselibrary.ui.activity.BaseActivity
import cn.elbenex.zhendong.R

import kotlinx.android.synthetic.main.activity_web_view.*

/**
 * 显示网页：地址由 "url" 传入
 */
class WebViewActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_web_view

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWebView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        mWebView.webViewClient = WebViewClient()
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                mToolbar.setTitleText(title)
            }
        }
        // A missing extra falls back to an empty string, so loadUrl never receives null.
        mWebView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onBackPressed() {
        if (mWebView.canGoBack()) mWebView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        mWebView.destroy()
        super.onDestroy()
    }
}
