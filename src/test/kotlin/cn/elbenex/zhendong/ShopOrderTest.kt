/*
 * Drives the shop's order screens in Robolectric against the in-memory Backend: each test logs in,
 * opens a screen, taps through it, then checks both the texts shown and the Backend rows that the
 * screen's requests changed. confirm builds the confirm screen from variant and count pairs and
 * blocks until it shows a total or has finished, so prices can be read at once. order, newOrder
 * and detail read or open shop_orders rows. Money and points are checked with money() and
 * points(), which in these tests start at 200.00 and 500.
 */
package cn.elbenex.zhendong

import android.support.design.widget.TabLayout
import android.support.v7.app.AlertDialog
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import backend.int
import backend.str
import cn.elbenex.zhendong.data.entity.MallCar
import cn.elbenex.zhendong.data.entity.MediaSelectAdd
import cn.elbenex.zhendong.ui.activity.UploadMediaByAlbumActivity
import cn.elbenex.zhendong.ui.activity.mall.ExpressActivity
import cn.elbenex.zhendong.ui.activity.new_mall.MallApplyRefundActivity
import cn.elbenex.zhendong.ui.activity.new_mall.MallConfirmOrderActivity
import cn.elbenex.zhendong.ui.activity.new_mall.MallMainActivity
import cn.elbenex.zhendong.ui.activity.new_mall.MallOrderDetailActivity
import cn.elbenex.zhendong.ui.activity.user.AddressListActivity
import cn.elbenex.zhendong.widgets.popwin.SelectCouponInMallPopwin
import cn.elbenex.zhendong.wxapi.WXPayEntryActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Confirming and paying a shop order, the shop orders and their detail, refunds. */
class ShopOrderTest : MallTestBase() {

    /** The confirm screen for [items] (variant to count), as the cart or buy-now opens it, once its order has loaded. */
    private fun confirm(vararg items: Pair<Int, Int>) = start<MallConfirmOrderActivity>(intent(MallConfirmOrderActivity::class.java)
        .putParcelableArrayListExtra("data", ArrayList(items.map { (variant, count) -> MallCar(variant, count) })))
        .also { screen -> settle { screen.isFinishing || screen.findViewById<TextView>(R.id.mTvTotalPrice).text.isNotEmpty() } }

    /**
     * Returns the live shop_orders row, so properties added to it change what later requests
     * answer, as the deadline test relies on.
     */
    private fun order(no: String) = row("shop_orders", "order_no", no)

    /**
     * Depends on a placed order being appended, so the last row is the order just made.
     */
    private fun newOrder() = Backend.rows("shop_orders").last()

    /**
     * Opens the detail screen for an order number without waiting; callers follow it with see or
     * seeIn.
     */
    private fun detail(no: String) = start<MallOrderDetailActivity>(intent(MallOrderDetailActivity::class.java, "orderNo" to no))

    /**
     * Variant 440 at 59.00+20 points, taken twice, gives 118.00+40; the 10.00 coupon brings it to
     * 108.00, so the balance goes from 200.00 to 92.00 and points from 500 to 460.
     */
    @Test
    fun addressCouponRemarkAgreementThenOrderPaidByBalance() {
        login(SHOPPER)
        val screen = confirm(440 to 2)
        see("浙江省杭州市西湖区", "文三路100号", "￥118.00+40积分")
        click(R.id.mRlAddress)
        next<AddressListActivity>(screen)
        settle { texts().contains("李华") }
        tap("李华")
        see("江南大道200号")
        click(R.id.mRlCoupon)
        tap("商城满减券")
        // Closed without confirming, the popup opens again with the coupon ticked, and confirming sends it.
        shown().filterIsInstance<SelectCouponInMallPopwin>().last().dismiss()
        // The popup has to be gone before mRlCoupon is tapped again, or popup() could find the old
        // one.
        settle { shown().none { it is SelectCouponInMallPopwin } }
        click(R.id.mRlCoupon)
        popup(R.id.mBtnConfirm).performClick()
        see("-￥10.00", "￥108.00+40积分", "江南大道200号")
        click(R.id.mFlRemark)
        (popup(R.id.mEtMsg) as EditText).setText("请尽快发货")
        tap("确定")
        see("请尽快发货")
        tick(R.id.mCbCheck)
        // Ticking mCbCheck first is required; without it the confirm button only shows the
        // agreement toast.
        click(R.id.mBtnConfirm)
        see("余额支付", "￥（200.0）")
        tap("余额支付")
        popup(R.id.mBtnConfirm).performClick()
        settle { toast() == "支付成功" }
        seeIn(next<MallOrderDetailActivity>(screen), "等待发货", "李华", "-￥10.00", "请尽快发货")
        val order = newOrder()
        // Status 2 is the paid, awaiting-shipment state that the detail shows as 等待发货.
        assertEquals(listOf(2, "108.00", "请尽快发货"), listOf(order.int("status"), order.str("pay_price"), order.str("message")))
        assertEquals(listOf("92.00", 460), listOf(money(), points()))
        // A paid order removes its variant from the cart.
        assertFalse(Backend.rows("shop_cart").any { it.int("property_info_id") == 440 })
        assertEquals(2, row("user_coupons", "id", 400).int("status"))
    }

    @Test
    fun pointsOnlyGoodsArePaidInPointsAndMissingPointsInMoney() {
        login(SHOPPER)
        val first = confirm(444 to 1)
        see("￥0.00+300积分")
        tick(R.id.mCbCheck)
        click(R.id.mBtnConfirm)
        // With money at 0.0 no payment method is picked, and confirming pays in points alone.
        see("确定(实付：￥0.0+300积分)")
        popup(R.id.mBtnConfirm).performClick()
        settle { toast() == "支付成功" }
        next<MallOrderDetailActivity>(first)
        assertEquals(listOf("200.00", 200), listOf(money(), points()))

        val second = confirm(444 to 1)
        see("￥0.00+300积分")
        tick(R.id.mCbCheck)
        click(R.id.mBtnConfirm)
        see("当前积分不足，将使用¥10.0元抵扣积分!", "确定(实付：￥10.0)")
        tap("余额支付")
        popup(R.id.mBtnConfirm).performClick()
        settle { toast() == "支付成功" }
        next<MallOrderDetailActivity>(second)
        assertEquals(listOf("190.00", 0), listOf(money(), points()))
    }

    @Test
    fun alipayAndWechatStandInsLeaveTheOrderUnpaid() {
        login(SHOPPER)
        val ali = confirm(440 to 1)
        see("￥59.00+20积分")
        tick(R.id.mCbCheck)
        click(R.id.mBtnConfirm)
        tap("支付宝支付")
        popup(R.id.mBtnConfirm).performClick()
        settle { toast() == "支付失败" }
        val aliOrder = next<MallOrderDetailActivity>(ali)
        see("等待支付", "请在")
        assertEquals(1, newOrder().int("status"))
        // the user has left both; else their pay popup stays shown, and the confirm screen, still on EventBus, takes WeChat's answer too
        end(ali, aliOrder)

        val wechat = confirm(445 to 1)
        see("￥129.00+50积分")
        tick(R.id.mCbCheck)
        click(R.id.mBtnConfirm)
        tap("微信支付")
        popup(R.id.mBtnConfirm).performClick()
        // The WeChat answer comes through WXPayEntryActivity, which after() starts from the
        // confirm screen's next intent.
        after<WXPayEntryActivity>(wechat)
        settle { toast() == "支付失败" }
        next<MallOrderDetailActivity>(wechat)
        assertEquals(listOf(1, "200.00"), listOf(newOrder().int("status"), money()))
    }

    @Test
    fun confirmRules() {
        login(SHOPPER)
        val screen = confirm(443 to 1)
        see("￥399.00+100积分")
        click(R.id.mBtnConfirm)
        assertEquals("请阅读且同意《用户购买协议》", toast())
        tick(R.id.mCbCheck)
        click(R.id.mBtnConfirm)
        tap("余额支付")
        popup(R.id.mBtnConfirm).performClick()
        settle { toast() == "余额不足" }
        assertFalse(screen.isFinishing)

        val late = confirm(441 to 2)
        see("￥118.00+40积分")
        // Stock of product 410's second variant drops to 1 after the screen loaded the count of 2,
        // so only the submit can find it short.
        Backend.rows("shop_products").first { it.int("id") == 410 }.getAsJsonArray("property_info")[1].asJsonObject.addProperty("stock", 1)
        late.findViewById<android.view.View>(R.id.mCbCheck).performClick()
        late.findViewById<android.view.View>(R.id.mBtnConfirm).performClick()
        settle { toast() == "库存不足" }
        // The loading dialog opened for the submit must be closed on the stock error as well.
        assertFalse("loading dialog left up", ShadowDialog.getLatestDialog().isShowing)

        // Resets toasts so the assert reads only the toast of the next screen, not the earlier
        // 库存不足.
        ShadowToast.reset()
        val short = confirm(443 to 5)
        // Asking for 5 of variant 443 is refused while loading, and the screen closes itself.
        settle { short.isFinishing }
        assertEquals("库存不足", toast())

        // User 40 has no saved address, so the screen asks for one and refuses to confirm.
        login(40)
        seeIn(confirm(440 to 1), "请添加收货地址")
        tick(R.id.mCbCheck)
        click(R.id.mBtnConfirm)
        assertEquals("请添加收货地址！", toast())
    }

    @Test
    fun anUnpaidOrderPastItsDeadlineShowsNoTimeLeftAndItsDetailStays() {
        login(SHOPPER)
        row("shop_orders", "order_no", "SC20240301400").addProperty("pay_close_at", "2020-01-01 00:00:00")
        start<MallMainActivity>()
        tap("订单")
        see("订单号:SC20240301400", "还剩0分0秒支付")
        val detail = detail("SC20240301400")
        seeIn(detail, "等待支付")
        // The count-down ticks each second of real time.
        repeat(30) { pass(50); Thread.sleep(50) }
        // After about 1.5 s of real ticks past the deadline, the detail screen is still open.
        assertFalse(detail.isFinishing)
    }

    @Test
    fun ordersByStatusThenPayOne() {
        login(SHOPPER)
        val shop = start<MallMainActivity>()
        tap("订单")
        see("订单号:SC20240301400", "订单号:SC20240302401", "订单号:SC20240303402", "订单号:SC20240220403", "还剩")
        // Tab 1 filters to unpaid orders, leaving only SC20240301400.
        shop.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(1)!!.select()
        settle { texts().count { it.startsWith("订单号:") } == 1 }
        tap("订单号:SC20240301400")
        val unpaid = next<MallOrderDetailActivity>(shop)
        seeIn(unpaid, "等待支付", "请在", "￥59.00+20积分")
        click(R.id.mBtnPay)
        see("余额支付")
        popup(R.id.mRlBalance).performClick()
        popup(R.id.mBtnConfirm).performClick()
        settle { toast() == "支付成功" }
        seeIn(next<MallOrderDetailActivity>(unpaid), "等待发货")
        // Paying this 59.00+20 order by balance leaves 141.00 and 480 points.
        assertEquals(listOf(2, "141.00", 480), listOf(order("SC20240301400").int("status"), money(), points()))
    }

    @Test
    fun cancelAnUnpaidOrderThenDeleteIt() {
        login(SHOPPER)
        val unpaid = detail("SC20240301400")
        see("等待支付")
        click(R.id.mBtnCancelOrder)
        settle { toast() == "订单已取消" }
        val cancelled = next<MallOrderDetailActivity>(unpaid)
        see("已取消", "交易关闭")
        // Status 7 is the cancelled state shown as 已取消; only then is 删除订单 offered, and deleting
        // removes the row and closes the screen.
        assertEquals(7, order("SC20240301400").int("status"))
        click(R.id.mBtnDeleteOrder)
        settle { toast() == "订单已删除" && cancelled.isFinishing }
        assertFalse(Backend.rows("shop_orders").any { it.str("order_no") == "SC20240301400" })
    }

    @Test
    fun courierTraceAndConfirmReceipt() {
        login(SHOPPER)
        val parcel = detail("SC20240303402")
        // Status of this order is awaiting receipt, and its detail shows when it will be received
        // automatically.
        see("等待收货", "2024-03-04 09:00:00", "自动收货")
        click(R.id.mBtnQueryExpress)
        next<ExpressActivity>(parcel)
        see("快递公司：圆通速递", "快递单号：YT9876543210", "快件已到达杭州西湖区网点")
        parcel.findViewById<android.view.View>(R.id.mBtnConfirmReceipt).performClick()
        settle { toast() == "确认收货成功" }
        next<MallOrderDetailActivity>(parcel)
        see("已完成", "期待下次与您的相遇")
        // Confirming receipt moves the order to status 4, shown as 已完成.
        assertEquals(4, order("SC20240303402").int("status"))
    }

    @Test
    fun refundWithReasonAndPhotosThenCancelIt() {
        login(SHOPPER)
        val paid = detail("SC20240302401")
        see("等待发货")
        click(R.id.mBtnApplyForRefund)
        val refund = next<MallApplyRefundActivity>(paid)
        see("速干T恤", "￥59.00+20积分")
        // The reason is checked before the refund type, so an empty form first reports the missing
        // reason.
        click(R.id.mBtnConfirm)
        assertEquals("请输入退款说明", toast())
        (view(R.id.mEtReason) as EditText).setText("尺码不合适")
        click(R.id.mBtnConfirm)
        assertEquals("请选择退款类型", toast())
        click(R.id.mRlType)
        val types = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Only one refund type is offered here, 仅退款.
        assertEquals(1, types.adapter.count)
        types.performItemClick(null, 0, 0)
        see("仅退款")
        click(R.id.mImgAdd)
        // The album is opened with a limit of 9 pictures.
        assertEquals(9, next<UploadMediaByAlbumActivity>(refund).intent.getIntExtra("count", 0))
        // Posts what the album would send, so the refund screen adds the picture without the album
        // running.
        EventBus.getDefault().post(MediaSelectAdd(listOf("https://img.example/refund-1.jpg")))
        click(R.id.mBtnConfirm)
        settle { toast() == "提交成功！" }
        val asked = next<MallOrderDetailActivity>(refund)
        seeIn(asked, "请等待商家处理", "仅退款", "TKSC20240302401")
        val record = order("SC20240302401").getAsJsonObject("refund_record")
        // The refund record keeps the reason and the pictures as a JSON array.
        assertEquals("尺码不合适 [\"https://img.example/refund-1.jpg\"]", record.str("refund_message") + " " + record["refund_images"])
        click(R.id.mBtnCancelApply)
        settle { toast() == "取消成功" }
        seeIn(next<MallOrderDetailActivity>(asked), "等待发货", "申请退款")
        // Cancelling the request returns the order to status 2 with refund_status 0.
        assertEquals(listOf(2, 0), order("SC20240302401").let { listOf(it.int("status"), it.int("refund_status")) })
    }
}
