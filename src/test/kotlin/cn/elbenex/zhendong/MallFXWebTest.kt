/*
 * Loads the web shop page that MallFXWebActivity's WebView points at, reads the order number out
 * of the page's android.pay('…') call, and then calls the bridge's pay method by reflection with
 * it, as the page script would. The first call pays from the balance; a second call for the same
 * order is refused.
 */
package cn.elbenex.zhendong

import android.webkit.WebView
import cn.elbenex.zhendong.ui.activity.new_mall.MallFXWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** The third-party web shop, whose page hands its orders to native pay through the "android" bridge. */
class MallFXWebTest : MallTestBase() {

    @Test
    fun webShopLoadsAndItsOrderIsPaidByBalance() {
        login(SHOPPER)
        val web = start<MallFXWebActivity>().findViewById<WebView>(R.id.mWebView)
        settle { shadowOf(web).lastLoadedUrl != null }
        val url = shadowOf(web).lastLoadedUrl
        val page = URL(url).readText()
        assertTrue(page, page.contains("运动护膝"))
        // The regex captures the word characters inside the first android.pay('…'); !! fails the
        // test if the page has no such call.
        val orderSn = Regex("android\\.pay\\('(\\w+)'\\)").find(page)!!.groupValues[1]
        val bridge = shadowOf(web).getJavascriptInterface("android")
        val pay = { bridge.javaClass.getMethod("pay", String::class.java).invoke(bridge, orderSn) }

        pay()
        see("余额支付", "￥49.0", "30积分")
        tap("余额支付")
        popup(R.id.mBtnConfirm).performClick()
        settle { toast() == "支付成功" }
        // The balance goes from 200.00 to 151.00 after the 49.0 price, and the points go from 500
        // to 470 after 30 are spent.
        assertEquals(listOf("151.00", 470), listOf(money(), points()))
        assertTrue(URL(url).readText().contains("已支付"))

        pay()
        settle { toast() == "订单状态已变更" }
    }
}
