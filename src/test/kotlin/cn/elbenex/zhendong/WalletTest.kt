/*
 * Drives the wallet, recharge-centre, withdrawal and points-record screens against the in-memory
 * backend. It checks what each screen shows and also the rows the backend holds afterwards. Each
 * test logs a user in, starts one activity, then acts through clicks and typing. It waits with see
 * for answers that arrive later before asserting. Alipay results follow the static
 * PayTask.answerPaid flag, which a test may switch to paid. Backend.row and Backend.rows read the
 * backend tables directly, so balances, points and orders are checked beside the UI.
 */
package cn.elbenex.zhendong

import backend.Backend
import backend.int
import backend.str
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.ui.activity.login.ForgetPwdActivity
import cn.elbenex.zhendong.ui.activity.user.IntegralRecordActivity
import cn.elbenex.zhendong.ui.activity.user.MyGiftActivity
import cn.elbenex.zhendong.ui.activity.user.RechargeCenterActivity
import cn.elbenex.zhendong.ui.activity.user.WalletActivity
import cn.elbenex.zhendong.ui.activity.user.WithdrawActivity
import cn.elbenex.zhendong.ui.activity.user.WithdrawRecordActivity
import com.alipay.sdk.app.PayTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** Wallet, recharge, withdrawal and points. */
@Config(qualifiers = "h1600dp")
class WalletTest : AppTest() {

    /**
     * PayTask.answerPaid is static, so without this reset a test that switches Alipay to paid
     * would leave it paid for every test that runs after it.
     */
    @After
    fun unpaid() {
        PayTask.answerPaid = false
    }

    @Test
    fun walletShowsBalancesAndRecordsAndExchangesBalanceForPoints() {
        login()
        val wallet = start<WalletActivity>()
        // The first tab lists recharges: the logged-in user has a single Alipay recharge of
        // +200.00. The total shows ￥200.0, while the two balance fields use two decimals.
        see { textsOf(R.id.mTvDesc) == listOf("支付宝充值") }
        assertEquals(listOf("￥200.0", "￥200.00", "￥0.00", "+200.00"),
            listOf(text(R.id.mTvTotalValue), text(R.id.mTvCanWithdraw), text(R.id.mTvNoWithdraw), text(R.id.mTvPrice)))
        tab(1)
        see { textsOf(R.id.mTvDesc) == listOf("场馆预约") }
        // the popup takes the rate the screen holds when it opens, and the rate comes in an answer of its own
        see { ReflectionHelpers.getField<Int>(wallet, "mExchangeRate") != 0 }
        click(R.id.mBtnExchange)
        see { textsOf(R.id.mTvExchangeRate) == listOf("*余额兑换积分：1¥ = 10积分") }
        click(R.id.mBtnConfirm)
        // Confirming with nothing typed is refused before any amount is checked.
        seeToast("输入需要兑换的积分")
        // 500 of balance is more than the ￥200.00 available, so it is refused.
        type(R.id.mEtValue, "500")
        click(R.id.mBtnConfirm)
        seeToast("余额不足")
        // 20 of balance at 1¥ = 10 points buys 200 points. The user's 500 points become 700, and
        // the withdrawable balance falls from ￥200.00 to ￥180.00.
        type(R.id.mEtValue, "20")
        click(R.id.mBtnConfirm)
        // The new exchange record is listed above the older venue booking.
        see { textsOf(R.id.mTvDesc) == listOf("兑换积分", "场馆预约") }
        assertEquals(listOf("-20.00", "-30.00"), textsOf(R.id.mTvPrice))
        // An empty list means the exchange popup closed after the exchange succeeded.
        assertTrue(textsOf(R.id.mTvExchangeRate).isEmpty())
        assertEquals("￥180.00", text(R.id.mTvCanWithdraw))
        assertEquals(700, Backend.row("users", 1).int("integral"))
    }

    @Test
    fun rechargeByPlanThroughAlipayUnpaidThenPaid() {
        login()
        val screen = start<RechargeCenterActivity>()
        see { textsOf(R.id.mTvMoney) == listOf("100元", "500元") }
        assertEquals(listOf("送100积分", "送运动水杯"), textsOf(R.id.mTvName))
        // Confirming with no plan picked is refused.
        click(R.id.mBtnConfirm)
        seeToast("请选择充值金额")
        clickText("500元")
        // With PayTask.answerPaid still false, Alipay answers unpaid and the screen reports a
        // payment failure.
        click(R.id.mBtnConfirm)
        seeToast("支付失败")
        PayTask.answerPaid = true
        click(R.id.mBtnConfirm)
        see { textsOf(R.id.mTvPrize) == listOf("恭喜获得运动水杯") }
        assertEquals("去填写地址", text(R.id.mBtnLookDetail))
        // Each confirm placed its own order, so the unpaid first attempt stays beside the paid
        // one. That gives two rows of 500.00, both with pay_type 3.
        val orders = Backend.rows("recharges").filter { it.int("user_id") == 1 }
        assertEquals(listOf("500.00" to "3", "500.00" to "3"), orders.map { it.str("money") to it.str("pay_type") })
        click(R.id.mBtnLookDetail)
        assertTrue(next<MyGiftActivity>(screen).intent.getBooleanExtra("recharge", false))
    }

    @Test
    fun rechargeACustomAmountByWeChatAndByCard() {
        login()
        start<RechargeCenterActivity>()
        // The second tab takes a custom amount, and confirming it empty is refused.
        tab(1)
        click(R.id.mBtnConfirm)
        seeToast("请输入充值金额！")
        type(R.id.mEtValue, "88")
        click(R.id.mRlWeChat)
        click(R.id.mBtnConfirm)
        weChatReturns()
        seeToast("支付失败！")
        // The 88.00 order row exists although the payment failed, and it is user 1's only recharge
        // row.
        assertEquals("88.00", Backend.rows("recharges").single { it.int("user_id") == 1 }.str("money"))
        tab(2)
        type(R.id.mEtCardNum, "600000000002")
        // Typing a card number queries that card's value.
        see { text(R.id.mTvQueryResult) == "100.00" }
        click(R.id.mBtnConfirm)
        seeToast("请输入充值密码！")
        type(R.id.mEtCardPwd, "666666")
        click(R.id.mBtnConfirm)
        // 666666 with this card is refused because the card was already used.
        seeToast("该卡已被使用")
        // The password field still holds 666666, so this card is tried with it and refused as a
        // wrong number or password until 888888 is typed.
        type(R.id.mEtCardNum, "600000000001")
        see { text(R.id.mTvQueryResult) == "50.00" }
        click(R.id.mBtnConfirm)
        seeToast("卡号或密码错误")
        type(R.id.mEtCardPwd, "888888")
        click(R.id.mBtnConfirm)
        seeToast("充值成功！")
        // The cached user reaches 250.00: the 200.00 balance plus this card's 50.00. The unpaid
        // 88.00 WeChat order added nothing.
        see { UserUtil.user!!.money == "250.00" }
        // A successful card recharge empties the card number field.
        assertEquals("", text(R.id.mEtCardNum))
    }

    @Test
    fun withdrawToWeChatWithThePasswordThenSeeTheRecords() {
        // User 60 has 80.00 withdrawable, has WeChat usable for withdrawal, and accepts 654321 as
        // the withdrawal password.
        login(60)
        val screen = start<WithdrawActivity>()
        assertEquals("可提现金额¥80.00", text(R.id.mTvCanUseValue))
        click(R.id.mBtnConfirm)
        seeToast("请输入提现金额")
        type(R.id.mEtValue, "100")
        click(R.id.mBtnConfirm)
        // The checks run in order: amount, then method, then amount against balance. So 100, which
        // exceeds the 80.00, is only reported once a method is chosen.
        seeToast("请选择提现方式")
        view(R.id.mCbWeChat).performClick()
        click(R.id.mBtnConfirm)
        seeToast("提现金额不能大于余额")
        // A lone dot counts as no amount, like an empty field.
        type(R.id.mEtValue, ".")
        click(R.id.mBtnConfirm)
        seeToast("请输入提现金额")
        type(R.id.mEtValue, "30")
        click(R.id.mBtnConfirm)
        // A valid amount with a method opens the password popup, whose own confirm is mTvConfirm.
        click(R.id.mTvConfirm)
        seeToast("密码不能为空")
        type(R.id.mEtPwd, "000000")
        click(R.id.mTvConfirm)
        seeToast("密码错误")
        // After the wrong password, confirm is pressed again to bring the popup back for the right
        // one.
        click(R.id.mBtnConfirm)
        type(R.id.mEtPwd, "654321")
        click(R.id.mTvConfirm)
        see { screen.isFinishing }
        seeToast("提交成功，请等待系统审核")
        // The backend takes the 30.00 at submission although the record is still under review:
        // 80.00 − 30.00 = 50.00.
        assertEquals("50.00", Backend.row("users", 60).str("money"))
        next<WithdrawRecordActivity>(screen)
        // The new WeChat withdrawal is listed above an Alipay withdrawal that already succeeded.
        see { textsOf(R.id.mTvDesc) == listOf("微信提现￥30.00", "支付宝提现￥10.00") }
        assertEquals(listOf("审核中", "提现成功"), textsOf(R.id.mTvStatus))
    }

    @Test
    fun withdrawingNeedsBoundAccountsAndAPassword() {
        // The row is changed before logging in, so every answer the app gets about user 1 already
        // says no password is set.
        Backend.row("users", 1).addProperty("set_password", 0)
        login()
        val screen = start<WithdrawActivity>()
        // User 1 has no bound WeChat or Alipay account here, so both methods are disabled and both
        // bind links show.
        assertFalse(view(R.id.mCbWeChat).isEnabled || view(R.id.mCbAliPay).isEnabled)
        assertTrue(view(R.id.mTvBindWeChat).isShown && view(R.id.mTvBindAliPay).isShown)
        see { texts().contains("您还未设置密码，请前往设置") }
        // The prompt's 去设置 button leads to ForgetPwdActivity.
        clickText("去设置")
        next<ForgetPwdActivity>(screen)
    }

    @Test
    fun pointsRecordsAndExchangeForBalance() {
        login()
        val points = start<IntegralRecordActivity>()
        see { textsOf(R.id.mTvDesc) == listOf("新用户注册") }
        // The user starts with 500 points, from a single registration record.
        assertEquals(listOf("500", "+500"), listOf(text(R.id.mTvIntegral), text(R.id.mTvPrice)))
        tab(1)
        see { textsOf(R.id.mTvDesc) == listOf("积分商城兑换") }
        // As on the wallet screen, the popup text depends on a rate that arrives in a separate
        // answer.
        see { ReflectionHelpers.getField<Int>(points, "mExchangeRate") != 0 }
        click(R.id.mBtnExchange)
        see { textsOf(R.id.mTvExchangeRate) == listOf("*积分兑换余额：10积分= 1¥ ") }
        // 1000 exceeds the 500 points held.
        type(R.id.mEtValue, "1000")
        click(R.id.mBtnConfirm)
        seeToast("积分不足")
        // 100 points at 10 points = 1¥ give 10.00. Points fall from 500 to 400, and the balance
        // rises from 200.00 to 210.00.
        type(R.id.mEtValue, "100")
        click(R.id.mBtnConfirm)
        see { textsOf(R.id.mTvDesc) == listOf("积分兑换余额", "积分商城兑换") }
        // Both the new exchange and the older mall exchange are -100.
        assertEquals(listOf("-100", "-100"), textsOf(R.id.mTvPrice))
        assertTrue(textsOf(R.id.mTvExchangeRate).isEmpty())
        assertEquals("400", text(R.id.mTvIntegral))
        assertEquals("210.00", Backend.row("users", 1).str("money"))
    }
}
