/*
 * Drives the stadium screens in Robolectric against the in-memory Backend: buying single uses,
 * booking hours, coupons, collected stadiums and the venue manager's orders and code checks.
 * places opens a stadium's places tab and book taps a row's booking button; popups are then driven
 * through popup(), and until waits for answers to land. Each test checks the texts shown and the
 * Backend rows that payments, bookings and checks changed. pickDay and time fill the hour-booking
 * screen's calendar and time wheels, which need the day's prices to have loaded first.
 */
package cn.elbenex.zhendong

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import backend.int
import backend.str
import cn.bingoogolapple.qrcode.zxing.ZXingView
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.widgets.calendar_date_picker.DateBean
import cn.elbenex.baselibrary.widgets.time_wheel_picker.WheelView
import cn.elbenex.zhendong.ui.activity.stadium.CheckQRCodeActivity
import cn.elbenex.zhendong.ui.activity.stadium.CouponCenterActivity
import cn.elbenex.zhendong.ui.activity.stadium.MyCollectStadiumActivity
import cn.elbenex.zhendong.ui.activity.stadium.MyCouponActivity
import cn.elbenex.zhendong.ui.activity.stadium.ReserveNowActivity
import cn.elbenex.zhendong.ui.activity.stadium.StadiumDetailActivity
import cn.elbenex.zhendong.ui.activity.stadium.StadiumOrderActivity
import cn.elbenex.zhendong.ui.activity.stadium.UseCouponActivity
import cn.elbenex.zhendong.ui.activity.user.AppointmentListActivity
import cn.elbenex.zhendong.ui.activity.user.WalletActivity
import cn.elbenex.zhendong.wxapi.WXPayEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.LocalDate

/** Buying uses, booking hours, coupons, collections and the venue's side. */
@Config(qualifiers = "h4000dp")
class StadiumBookingTest : StadiumAppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Text of the latest toast, or null when none was shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun text(view: View) = (view as TextView).text.toString()

    /** The places tab of stadium [id] as its 立即预订 button shows it (once the detail came), [item] listed. */
    private fun places(id: Int, item: String): StadiumDetailActivity {
        // The detail is loaded once a 评论（ header shows; only then is mBtnApply tapped, and the
        // places tab is read once the item appears.
        val detail = start<StadiumDetailActivity>(Intent(app, StadiumDetailActivity::class.java).putExtra("stadium_id", id))
        until { texts().any { it.startsWith("评论（") } }
        click(R.id.mBtnApply)
        until { texts().contains(item) }
        return detail
    }

    /**
     * Taps the booking button in the row that shows item.
     */
    private fun book(item: String) = row(item).findViewById<View>(R.id.mBtnMakeAppoint).performClick()

    @Test
    fun buyingUsesPaysByBalanceWithACouponOrStaysUnpaidWithAlipay() {
        // User 31 starts with 200.00; two uses of 40 are 80, the 满50减10 coupon takes 10, so 70.00
        // is paid and 130.00 is left.
        login(31)
        val detail = places(3, "游泳单次票")
        // Opens the count popup, raises the count to times, then confirms, landing on the pay
        // popup.
        fun buy(times: Int) {
            book("游泳单次票")
            repeat(times - 1) { popup(R.id.mTvIncrease).performClick() }
            popup(R.id.mTvConfirm).performClick()
        }
        book("游泳单次票")
        popup(R.id.mTvIncrease).performClick()
        // two uses at the row's price of 40 (50 struck through)
        assertEquals("￥80.00", text(popup(R.id.mTvValue)))
        popup(R.id.mTvConfirm).performClick()
        // The pay popup shows the total in its own format, one decimal.
        assertEquals("￥80.0", text(popup(R.id.mTvValue)))
        popup(R.id.mRlCoupon).performClick()
        val coupons = next<UseCouponActivity>(detail)
        until { texts().containsAll(listOf("可用优惠券(1)", "满50减10")) }
        tap("满50减10")
        assertTrue(coupons.isFinishing)
        end(coupons)
        assertEquals("-￥10.00", text(popup(R.id.mTvCouponValue)))
        popup(R.id.mRlCoupon).performClick()
        next<UseCouponActivity>(detail)
        until { texts().contains("满50减10") }
        assertTrue(row("满50减10").findViewById<CheckBox>(R.id.mCbSelect).isChecked)
        // Reopened, the list shows the chosen coupon ticked; tapping it again returns with the
        // coupon still applied, as the paid 70.00 shows.
        tap("满50减10")
        popup(R.id.mRlBalance).performClick()
        popup(R.id.mBtnConfirm).performClick()
        until { texts().contains("购买成功") }
        val order = Backend.rows("appointments").last()
        // Status 1 is paid; amount is the count of uses.
        assertEquals(listOf("1", "2", "10.00", "70.00"), listOf(order.str("status"), order.str("amount"), order.str("coupon_price"), order.str("pay_price")))
        assertEquals("130.00", Backend.row("users", 31).str("money"))
        assertEquals(2, Backend.row("user_coupons", 1).int("status"))
        popup(R.id.mTvComfirm).performClick()
        // After paying, the confirm in the success popup opens the booking list.
        assertEquals(AppointmentListActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)

        buy(1)
        // No method was picked, so this pays by Alipay, which fails and leaves the booking at
        // status 0.
        popup(R.id.mBtnConfirm).performClick()
        until { toast() == "支付失败" }
        assertEquals(0, Backend.rows("appointments").last().int("status"))
        buy(1)
        popup(R.id.mRlWeChat).performClick()
        popup(R.id.mBtnConfirm).performClick()
        until { shadowOf(detail).peekNextStartedActivity() != null }
        // The WeChat answer is delivered by building WXPayEntryActivity from the intent the detail
        // started.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(detail).nextStartedActivity).setup()
        until { toast() == "支付失败！" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // Four uses cost 160, more than the 130.00 left, so payment is refused and the balance
        // stays.
        buy(4)
        popup(R.id.mRlBalance).performClick()
        popup(R.id.mBtnConfirm).performClick()
        until { toast() == "余额不足" }
        assertEquals("130.00", Backend.row("users", 31).str("money"))

        // the payment is the wallet's expense record
        val wallet = start<WalletActivity>()
        // its first page (收入) lands before 支出 is picked, else it could land last and clear the list
        until { !ShadowDialog.getLatestDialog().isShowing }
        tab(1)
        fun records(id: Int) = all(wallet.window.decorView).filter { it.id == id && it.isShown }.map { text(it) }
        // The wallet's 支出 tab lists one record, the 70.00 paid above.
        until { records(R.id.mTvDesc) == listOf("场馆预约") }
        assertEquals(listOf("-70.00"), records(R.id.mTvPrice))
    }

    /** Taps day [date] of the booking calendar, turning to the next month if needed. */
    private fun pickDay(screen: Activity, date: LocalDate) {
        // Finds the laid-out cell of the calendar list whose DateBean date formats to date, or
        // null when that day is not in the month shown.
        fun cell() = all(screen.window.decorView).filter { it is RecyclerView && it.id == R.id.mRvDays }.firstNotNullOfOrNull { rv ->
            rv as RecyclerView
            val i = (rv.adapter as BaseRvAdapter<*>).data.indexOfFirst { (it as DateBean).date?.let { d -> SimpleDateFormat("yyyy-MM-dd").format(d) } == "$date" }
            if (i < 0) null else rv.findViewHolderForAdapterPosition(i)?.itemView
        }
        // Lets pending work run once so the calendar has laid out before it is searched.
        until { true }
        if (cell() == null) {
            click(R.id.mFlNext)
            until { cell() != null }
        }
        // Fails the test if the cell did not handle the click.
        check(cell()!!.performClick())
    }

    /** Picks [hour]:[half] (0 for :00, 1 for :30) in the time popup that [field] opens. */
    private fun time(screen: Activity, field: Int, hour: Int, half: Int) {
        screen.findViewById<View>(field).performClick()
        (popup(R.id.mPickerHour) as WheelView<*>).selectedItemPosition = hour
        (popup(R.id.mPickerMinute) as WheelView<*>).selectedItemPosition = half
        popup(R.id.mBtnConfirm).performClick()
    }

    @Test
    fun bookingHoursPricesTheSlotChecksItAndPaysByBalance() {
        // User 1 starts with 200.00, which the 2-hour slot at 100 an hour uses up.
        login(1)
        val detail = places(1, "全场篮球场")
        book("全场篮球场")
        val screen = next<ReserveNowActivity>(detail)
        val value = screen.findViewById<TextView>(R.id.mTvValue)
        val confirm = screen.findViewById<View>(R.id.mBtnConfirm)
        val day = LocalDate.now().plusDays(1)
        // each day's prices (today's, then the picked day's) come in an answer of their own, which asks for the price of the
        // preset hour (none is preset from 23:00): all land before a time is set
        val preset = screen.findViewById<TextView>(R.id.mTvStartTime).text.isNotBlank()
        val prices = (screen.findViewById<RecyclerView>(R.id.mRvShowPrice).adapter as BaseRvAdapter<*>).data
        // The answer of the preset hour lands in mComputePrice; with no preset hour the last price
        // row shows that the day's prices came.
        fun landed() = if (preset) screen.mComputePrice else prices.lastOrNull()
        until { landed() != null }
        val today = landed()
        pickDay(screen, day)
        // Compares by identity, so the wait ends only once a new answer for the picked day
        // replaced today's.
        until { landed() !== today }
        click(R.id.mTvShowPrice)
        until { texts().containsAll(listOf("08:00 - 12:00", "￥50.00/小时", "18:00 - 22:00", "其他时间段", "￥80/小时")) }
        click(R.id.mTvSelectTime)
        time(screen, R.id.mLlStartTime, 19, 0)
        // Picking a start fills the end one hour later, so 19:00 to 20:00 costs 100.0.
        until { value.text == "￥100.0" }
        assertEquals("20           :          00", screen.findViewById<TextView>(R.id.mTvEndTime).text.toString())
        time(screen, R.id.mLlEndTime, 19, 1)
        // A half-hour end gives 50.0, but confirming asks for whole hours.
        until { value.text == "￥50.0" }
        confirm.performClick()
        assertEquals("请确保您选择的时间段满足整小时！", toast())
        time(screen, R.id.mLlEndTime, 18, 0)
        // An end before the start is refused and the end is cleared, so confirming asks for a
        // slot.
        until { toast() == "结束时间需晚于开始时间" }
        confirm.performClick()
        assertEquals("请先选择时间段！", toast())
        time(screen, R.id.mLlEndTime, 21, 0)
        until { value.text == "￥200.0" }

        confirm.performClick()
        popup(R.id.mTvIncrease).performClick()
        popup(R.id.mTvConfirm).performClick()
        // Two counts of the 200.0 slot show 400.0.
        assertEquals(listOf("￥400.0", "19:00 - 21:00"), listOf(text(popup(R.id.mTvValue)), text(popup(R.id.mTvTime))))
        popup(R.id.mRlBack).performClick()
        // asked again, the count starts from the slot's own price
        confirm.performClick()
        assertEquals("￥200.0", text(popup(R.id.mTvValue)))
        popup(R.id.mTvConfirm).performClick()
        assertEquals("￥200.0", text(popup(R.id.mTvValue)))
        popup(R.id.mRlBalance).performClick()
        popup(R.id.mBtnConfirm).performClick()
        until { texts().contains("购买成功") }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val booking = Backend.rows("appointments").last()
        // The booking keeps the picked day, the slot, its 2 hours, status 1 and the 200.00 paid.
        assertEquals(listOf("$day", "19:00:00", "21:00:00", "2", "1", "200.00"),
            listOf("date", "start_time", "end_time", "duration", "status", "pay_price").map { booking.str(it) })
        assertEquals("0.00", Backend.row("users", 1).str("money"))
        popup(R.id.mTvComfirm).performClick()

        time(screen, R.id.mLlStartTime, 20, 0)
        // The same day's 20:00 now falls in the booked slot and is refused.
        until { toast() == "该时间段已被预约" }
    }

    @Test
    fun myCouponsByStatusAndClaimingInTheCouponCenter() {
        login(31)
        val main = meMenu("我的卡券")
        val mine = Robolectric.buildActivity(MyCouponActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        fun button(name: String) = text(row(name).findViewById(R.id.mBtnUse))
        until { texts().contains("满50减10") }
        assertEquals("立即使用", button("满50减10"))
        tap("已使用")
        until { texts().contains("新人无门槛券") }
        assertEquals("已使用", button("新人无门槛券"))
        tap("已过期")
        until { texts().contains("满100减20") }
        assertEquals("已过期", button("满100减20"))
        tap("未使用")
        until { texts().contains("满50减10") }

        click(R.id.mRlCouponCenter)
        val center = Robolectric.buildActivity(CouponCenterActivity::class.java, shadowOf(mine.get()).nextStartedActivity).setup()
        until { texts().contains("满200减50") }
        row("满200减50").findViewById<View>(R.id.mBtnUse).performClick()
        until { toast() == "领取成功！" }
        row("满50减10").findViewById<View>(R.id.mBtnUse).performClick()
        // A coupon already held cannot be claimed again.
        until { toast() == "您已领取过该优惠券" }
        center.pause().stop().destroy()
        // Resuming the coupon screen reloads its list, which now shows the claimed 满200减50 first.
        mine.pause().resume()
        val list = mine.get().findViewById<View>(R.id.mRvCoupon)
        until { all(list).filter { it.id == R.id.mTvType && it.isShown }.map { text(it) } == listOf("满200减50", "满50减10") }
        row("满200减50", list).findViewById<View>(R.id.mBtnUse).performClick()
        // Using a coupon from this list closes the screen.
        assertTrue(mine.get().isFinishing)
    }

    @Test
    fun collectedStadiumsAreListedAndOpen() {
        login(1)
        val main = meMenu("场馆收藏")
        val mine = next<MyCollectStadiumActivity>(main)
        // Lets pending work run before waiting for the collected list.
        pass(100)
        until { texts().contains("深圳湾羽毛球中心") }
        tap("深圳湾羽毛球中心")
        // Opening a collected stadium passes its id, 2 here.
        assertEquals(2, next<StadiumDetailActivity>(mine).intent.getIntExtra("stadium_id", 0))
    }

    @Test
    fun theVenueAcceptsAndRejectsBookingsAndChecksTheirCodes() {
        login(1)
        start<StadiumOrderActivity>()
        // User 1 is no venue manager, so the order screen only shows a toast.
        until { toast() == "您还不是场馆管理员" }

        login(30)
        val main = meMenu("场馆订单")
        val orders = next<StadiumOrderActivity>(main)
        until { texts().contains("篮球单次票") }
        row("预约时间：2099-05-12  09:00-10:00").findViewById<View>(R.id.mBtnAccept).performClick()
        assertTrue(texts().contains("是否立即接单"))
        popup(R.id.mTvComfirm).performClick()
        until { toast() == "接单成功！" }
        // Accepting moves booking 301 to status 2.
        assertEquals(2, Backend.row("appointments", 301).int("status"))
        row("篮球单次票").findViewById<View>(R.id.mBtnReject).performClick()
        popup(R.id.mTvComfirm).performClick()
        until { toast() == "拒绝接单成功" }
        assertEquals(5, Backend.row("appointments", 303).int("status"))
        // Rejecting moves booking 303 to status 5 and returns its payment to user 32, who then
        // holds 30.00.
        assertEquals("30.00", Backend.row("users", 32).str("money"))

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        click(R.id.mFlScan)
        val scan = next<CheckQRCodeActivity>(orders)
        val camera = scan.findViewById<ZXingView>(R.id.mZXingView)
        // Repeats until the scanner view takes the code, which then fills the input field.
        until { camera.handScanResult("302593") }
        assertEquals("302593", scan.findViewById<EditText>(R.id.mEtInput).text.toString())
        click(R.id.mBtnConfirm)
        until { texts().contains("核销成功！") }
        // A checked code moves booking 302 to status 3.
        assertEquals(3, Backend.row("appointments", 302).int("status"))
        popup(R.id.mTvComfirm).performClick()
        click(R.id.mBtnHandInput)
        click(R.id.mBtnConfirm)
        assertEquals("核销码不能为空！", toast())
        scan.findViewById<EditText>(R.id.mEtInput).setText("302593")
        click(R.id.mBtnConfirm)
        // The same code cannot be checked twice, and an unknown one is reported as invalid.
        until { toast() == "该订单不能核销" }
        scan.findViewById<EditText>(R.id.mEtInput).setText("000000")
        click(R.id.mBtnConfirm)
        until { toast() == "核销码无效" }
    }
}
