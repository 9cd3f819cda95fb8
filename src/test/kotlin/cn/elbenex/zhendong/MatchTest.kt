/*
 * Walks match sign-up from the list, through the detail screen, to the payment form, then checks
 * what the backend rows hold. openTheForm is shared by the first two tests. It must pick a city
 * before a club, because tapping the club field first only shows a toast. It returns the detail
 * screen's controller together with the form, so a test can later pause and resume the detail
 * screen to reload it. pick taps an item in the latest AlertDialog, which the city and club fields
 * open.
 */
package cn.elbenex.zhendong

import android.widget.CheckBox
import backend.Backend
import backend.int
import backend.str
import cn.elbenex.zhendong.ui.activity.news.GameSignUpDetailActivity
import cn.elbenex.zhendong.ui.activity.news.GameSignUpListActivity
import cn.elbenex.zhendong.ui.activity.news.GameSignUpPayActivity
import cn.elbenex.zhendong.ui.activity.user.GameSignUpRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Match sign-up and my sign-ups. */
@Config(qualifiers = "h1600dp")
class MatchTest : AppTest() {

    private fun pick(item: Int) = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)

    /** From the match list to the sign-up form of the first match, Hangzhou's second club picked. */
    private fun openTheForm(): Pair<ActivityController<GameSignUpDetailActivity>, GameSignUpPayActivity> {
        val list = start<GameSignUpListActivity>()
        see { textsOf(R.id.mTvTitle) == listOf("全民健身羽毛球团体赛", "春季乒乓球积分赛") }
        clickText("全民健身羽毛球团体赛")
        val detail = nextController<GameSignUpDetailActivity>(list)
        see { text(R.id.mTvSignUp) == "立即报名(20/20)" }
        click(R.id.mFlSelectClub)
        seeToast("请先选择所在城市！")
        click(R.id.mFlSelectCity)
        pick(0)
        click(R.id.mFlSelectClub)
        // Item 1 is the second club of the picked city; choosing it fills the club name and its
        // location.
        pick(1)
        assertEquals(listOf("杭州市", "滨江羽毛球俱乐部", "滨江区江南大道8号"), listOf(text(R.id.mTvCity), text(R.id.mTvClub), text(R.id.mTvLocation)))
        click(R.id.mTvSignUp)
        // next takes the activity the detail screen started, which must be the payment form.
        return detail to next<GameSignUpPayActivity>(detail.get())
    }

    @Test
    fun signUpForAMatchAndPayFromTheBalance() {
        login()
        val (detail, form) = openTheForm()
        assertEquals(listOf("杭州市", "滨江羽毛球俱乐部", "￥50.00", "余额：￥200.0"),
            listOf(text(R.id.mTvCity), text(R.id.mTvClub), text(R.id.mTvValue), text(R.id.mTvBalance)))
        // Required fields are checked in order: name, phone, ID card number.
        click(R.id.mBtnConfirm)
        seeToast("请输入姓名")
        type(R.id.mEtName, "王小明")
        click(R.id.mBtnConfirm)
        seeToast("请输入电话号码")
        type(R.id.mEtPhone, "13800000001")
        click(R.id.mBtnConfirm)
        seeToast("请输入身份证号")
        type(R.id.mEtIDCardNum, "330102199505200011")
        click(R.id.mRlBalance)
        assertTrue((view(R.id.mCbBalance) as CheckBox).isChecked)
        click(R.id.mBtnConfirm)
        see { form.isFinishing }
        seeToast("报名成功！")
        // The 200.0 balance less the 50.00 fee leaves 150.00.
        assertEquals("150.00", Backend.row("users", 1).str("money"))
        // Pausing and resuming the detail screen makes it load again. The button then shows the
        // signed-up state with the count at 19 of 20.
        detail.pause().resume()
        see { text(R.id.mTvSignUp) == "已报名(19/20)" }
    }

    @Test
    fun theBalanceMustCoverThePriceAndUnpaidSignUpsStayOpen() {
        // User 60's totalMoney of 20.0 is below the 50.00 fee, so ticking the balance is refused
        // and the Alipay box stays checked.
        Backend.row("users", 60).addProperty("totalMoney", 20.0)
        login(60)
        val (_, form) = openTheForm()
        type(R.id.mEtName, "李华")
        type(R.id.mEtPhone, "13800000060")
        type(R.id.mEtIDCardNum, "330102199808080022")
        click(R.id.mRlBalance)
        seeToast("余额不足")
        assertTrue((view(R.id.mCbAliPay) as CheckBox).isChecked)
        // Neither the Alipay attempt nor the WeChat attempt finishes the form; each shows its own
        // failure toast.
        click(R.id.mBtnConfirm)
        seeToast("支付失败")
        click(R.id.mRlWeChat)
        click(R.id.mBtnConfirm)
        weChatReturns()
        seeToast("支付失败！")
        assertFalse(form.isFinishing)
        val orders = Backend.rows("match_applications").filter { it.int("user_id") == 60 }
        // Each attempt leaves its own application row with status 0, read in table order: pay_type
        // 3, then 2.
        assertEquals(listOf(3 to 0, 2 to 0), orders.map { it.int("pay_type") to it.int("status") })
    }

    @Test
    fun mySignUpsOpenTheirMatch() {
        login()
        val records = start<GameSignUpRecordActivity>()
        see { textsOf(R.id.mTvTitle) == listOf("春季乒乓球积分赛") }
        clickText("春季乒乓球积分赛")
        next<GameSignUpDetailActivity>(records)
        see { text(R.id.mTvSignUp) == "已报名(15/16)" }
    }
}
