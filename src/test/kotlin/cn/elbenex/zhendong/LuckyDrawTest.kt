/*
 * Drives the lucky-draw screens against the in-memory Backend tables. Each test logs in, starts a
 * screen, and before a draw steers the prize by reweighting the rewards rows with only(). draw()
 * taps the centre cell and waits for the wheel to stop. focused() then finds which outer cell
 * carries the selected background. After every test, detach() removes each window's root view, so
 * no screen carries over into the next test.
 */
package cn.elbenex.zhendong

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManagerGlobal
import backend.Backend
import backend.int
import backend.str
import cn.elbenex.zhendong.ui.activity.article.ArticleDetailActivity
import cn.elbenex.zhendong.ui.activity.lucky_draw.AwardRecordActivity
import cn.elbenex.zhendong.ui.activity.lucky_draw.InputAddressActivity
import cn.elbenex.zhendong.ui.activity.lucky_draw.LuckyDrawActivity
import cn.elbenex.zhendong.ui.activity.stadium.MyCouponActivity
import cn.elbenex.zhendong.ui.activity.user.IntegralRecordActivity
import cn.elbenex.zhendong.widgets.lucky_draw.LuckyDrawBox
import cn.elbenex.zhendong.widgets.lucky_draw.LuckyDrawBoxItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The lucky draw, its records and a prize's address. */
@Config(qualifiers = "h1600dp")
class LuckyDrawTest : AppTest() {

    /** Takes the screens off the window manager, which ends the wheel's border thread. */
    @After
    fun detach() = windows().forEach { WindowManagerGlobal.getInstance().removeView(it, true) }

    /** Only [reward] can come up in the next draws. */
    private fun only(reward: Int) = Backend.rows("rewards").forEach { it.addProperty("weight", if (it.int("id") == reward) 1 else 0) }

    /** Taps the centre cell and waits until the wheel has stopped and its popup time has passed. */
    private fun draw() {
        // The wheel runs on the clock: the first pass lets the spin begin, see then polls up to
        // 15000 ms for the stop, and the last pass covers the popup time.
        click(R.id.item5)
        pass(1000)
        val box = view(R.id.mLuckyDrawBox) as LuckyDrawBox
        // Reading isGameRunning right after the click could find the wheel not yet running and end
        // the wait at once; the pass before it prevents that.
        see(15000) { !box.isGameRunning }
        pass(600)
    }

    /** The names of the highlighted cells. */
    private fun focused() = listOf(R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item6, R.id.item7, R.id.item8, R.id.item9)
        .map { view(it) as LuckyDrawBoxItem }
        .filter { shadowOf(it.findViewById<View>(R.id.mItem).background).createdFromResId == R.drawable.ic_lucky_box_item_sel }
        .map { it.getData().reward_name }

    @Test
    fun drawAPrizeAndShareForAnotherDraw() {
        login()
        val screen = start<LuckyDrawActivity>()
        // Before any draw, user 1 has 3 draws left out of 3.
        see { text(R.id.mTvCount) == "(3/3)" }
        assertTrue(textsOf(R.id.mTvName).containsAll(listOf("运动背包", "50积分", "神秘宝箱", "运动水壶")))
        // only(601) sets every other reward's weight to 0, so the draw must land on reward 601,
        // which shows as 50积分 in both the popup and the focused cell.
        only(601)
        draw()
        assertEquals(listOf("50积分"), textsOf(R.id.mTvPrize))
        assertEquals(listOf("50积分"), focused())
        assertEquals("(2/3)", text(R.id.mTvCount))
        // The points prize is written to the user row at once, so the backend already reads 550
        // when the popup shows.
        assertEquals(550, Backend.row("users", 1).int("integral"))
        click(R.id.mBtnLookDetail)
        // next takes the activity that the lucky-draw screen asked to start, so the detail button
        // must open the integral record.
        next<IntegralRecordActivity>(screen)
        click(R.id.mBtnShareWx)
        weChatReturns()
        // After weChatReturns(), the count moves from (2/3) to (3/4): the draws left and the total
        // both rise by one.
        see { text(R.id.mTvCount) == "(3/4)" }
    }

    @Test
    fun aBoxPrizeStopsOnTheBoxAndAFailedDrawShowsNoPrize() {
        login()
        start<LuckyDrawActivity>()
        see { text(R.id.mTvCount) == "(3/3)" }
        // Reward 608 sits on the wheel as 神秘宝箱, but the popup names the item it contains, so the
        // test checks focused() and mTvPrize separately.
        only(608)
        draw()
        assertEquals(listOf("神秘宝箱"), focused())
        assertEquals(listOf("蓝牙运动耳机"), textsOf(R.id.mTvPrize))
        // A physical prize turns the detail button into the address button.
        assertEquals("去填写地址", text(R.id.mBtnLookDetail))
        // Closing the popup first means any mTvPrize read after the second draw can only come from
        // a new popup.
        click(R.id.mViewDelete)
        // single fails unless user 1 has exactly one luck_quantities row. Setting its
        // over_quantity to 0 leaves no draws, so the backend refuses the next draw.
        Backend.rows("luck_quantities").single { it.int("user_id") == 1 }.addProperty("over_quantity", 0)
        draw()
        seeToast("抽奖次数已用完")
        // No shown mTvPrize means no prize popup opened for the refused draw.
        assertTrue(textsOf(R.id.mTvPrize).isEmpty())
    }

    @Test
    fun aTipLeavesTheWheelAsItWasAndACouponPrizeIsTheUsers() {
        login()
        // Article 500 is tipped from the balance before the wheel opens; the count still reads
        // (3/3) afterwards, so a tip adds no draw.
        start<ArticleDetailActivity>(Intent().putExtra("id", 500))
        see { texts().contains("已有1 人打赏") }
        click(R.id.mViewReward)
        click(R.id.mBtnConfirm)
        click(R.id.mRlBalance)
        click(R.id.mBtnConfirm)
        seeToast("支付成功！")
        val screen = start<LuckyDrawActivity>()
        see { text(R.id.mTvCount) == "(3/3)" }
        // Reward 603 is a coupon. Its popup points to the coupon list, and the detail button opens
        // MyCouponActivity, where the coupon shows.
        only(603)
        draw()
        assertEquals(listOf("奖品可在-我的-优惠券 中查看"), textsOf(R.id.mTvSource))
        click(R.id.mBtnLookDetail)
        next<MyCouponActivity>(screen)
        see { texts().contains("满50减10") }
    }

    @Test
    fun awardRecordsAndAPrizesShippingAddress() {
        login()
        val records = start<AwardRecordActivity>()
        see { textsOf(R.id.mTvName) == listOf("运动水壶", "运动背包") }
        // The rows are read in list order: the unaddressed prize first, then the shipped one with
        // its tracking number. Only the shipped row has an address line.
        assertEquals(listOf("待完善地址，点击去完善地址", "已寄出(实物)  顺丰速运 SF600600600"), textsOf(R.id.mTvState))
        assertEquals(listOf("王小明 13800000001 浙江省杭州市西湖区文三路100号"), textsOf(R.id.mTvAddress))
        // single fails unless exactly one copy button is shown, the one on the shipped row; it
        // copies just the tracking number.
        shown(R.id.mViewCopy).single().performClick()
        seeToast("已复制到剪贴板")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("SF600600600", clipboard.primaryClip!!.getItemAt(0).text)
        clickText("运动水壶")
        val input = next<InputAddressActivity>(records)
        // Empty fields are caught in form order: name, phone, detail address. Each fill moves the
        // refusal on to the next field.
        click(R.id.mBtnConfirm)
        seeToast("请填写收货人姓名")
        type(R.id.mEtName, "王小明")
        click(R.id.mBtnConfirm)
        seeToast("请填写收货人手机号")
        type(R.id.mEtPhone, "13800000001")
        click(R.id.mBtnConfirm)
        seeToast("请填写详情地址")
        type(R.id.mEtAddress, "杭州市西湖区文三路100号")
        click(R.id.mBtnConfirm)
        see { input.isFinishing }
        seeToast("设置成功！")
        // Record 600 is the prize that was opened here. Saving sets its status to 2 and stores the
        // typed detail text as the logistics address.
        val record = Backend.row("luck_records", 600)
        assertEquals(2 to "杭州市西湖区文三路100号", record.int("status") to record.getAsJsonObject("reward_entity_logistics").str("address"))
    }
}
