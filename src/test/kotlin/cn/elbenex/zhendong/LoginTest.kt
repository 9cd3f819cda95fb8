/*
 * Runs the login flows and the account screens end to end under Robolectric, with the Backend
 * holding users, sms codes and tokens. SMS codes are read back from the Backend's sms rows. The
 * WeChat reply is acted out by starting WXEntryActivity with the intent the app sent. Tests check
 * the session in SharedPreferenceUtil, BaseApplication.token and UserUtil.user, and take the next
 * started activity with next to see where each flow leads.
 */
package cn.elbenex.zhendong

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import backend.int
import backend.str
import cn.elbenex.baselibrary.common.BaseApplication
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.ui.activity.MainActivity
import cn.elbenex.zhendong.ui.activity.login.BindPhoneActivity
import cn.elbenex.zhendong.ui.activity.login.ChangePhoneActivity
import cn.elbenex.zhendong.ui.activity.login.ChangePwdActivity
import cn.elbenex.zhendong.ui.activity.login.ForgetPwdActivity
import cn.elbenex.zhendong.ui.activity.login.LoginActivity
import cn.elbenex.zhendong.ui.activity.stadium.MyCouponActivity
import cn.elbenex.zhendong.ui.activity.user.AccountManagerActivity
import cn.elbenex.zhendong.ui.activity.user.AppointmentListActivity
import cn.elbenex.zhendong.ui.activity.user.BindWeChatAndAliPayActivity
import cn.elbenex.zhendong.widgets.popwin.ShowNewUserCouponPopupWin
import cn.elbenex.zhendong.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Logging in, the password and phone screens and the account menu, against the backend stand-in. */
class LoginTest : AppTest() {

    private fun type(id: Int, text: String) = (view(id) as EditText).setText(text)

    private fun agree() = (view(R.id.mCbConfirmService) as CheckBox).setChecked(true)

    /**
     * Only the latest toast is compared, so a toast with the same text that is still the latest
     * also satisfies the wait.
     */
    private fun toast(text: String) = until { ShadowToast.getTextOfLatestToast() == text }

    /**
     * peekNextStartedActivity leaves the intent queued, so next can still take it.
     */
    private fun started(from: Activity) = until { shadowOf(from).peekNextStartedActivity() != null }

    /** The code the backend's SMS stand-in sent to [phone] last. */
    private fun sms(phone: String): String {
        // Waits for any row for the phone, then uses the last one in row order when several codes
        // were sent.
        until { Backend.rows("sms").any { it.str("phone") == phone } }
        return Backend.rows("sms").last { it.str("phone") == phone }.str("code")
    }

    /** WeChat's part: it answers by starting the app's WXEntryActivity, which posts the answer. */
    private fun weChatAnswers() {
        // Takes (and removes) the next started intent and runs WXEntryActivity through setup(), so
        // its create and resume steps handle that intent.
        Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
    }

    @Test
    fun smsCodeLoginStoresTheSessionAndANewUserSeesTheCouponPopup() {
        val screen = start<LoginActivity>()
        type(R.id.mEtAccount, "13900000009")
        click(R.id.mTvDownCount)
        toast("验证码已发送，请注意查收")
        type(R.id.mEtYzm, sms("13900000009"))
        agree()
        click(R.id.mBtnLogin)
        started(screen)
        val user = Backend.rows("users").single { it.str("phone") == "13900000009" }
        // A phone with no account gets a new user row, and the token is token- followed by that
        // row's id.
        assertEquals("token-${user.int("id")}", SharedPreferenceUtil.getInstance()["token"])
        // BaseApplication.token must hold the same value as the stored token.
        assertEquals(BaseApplication.token, SharedPreferenceUtil.getInstance()["token"])
        assertEquals("13900000009", UserUtil.user!!.phone)
        assertTrue(SharedPreferenceUtil.getInstance()["user"]!!.contains("13900000009"))
        assertTrue(screen.isFinishing)
        val main = next<MainActivity>(screen)
        // A login that created the user starts the main screen with isNewUser true.
        assertTrue(main.intent.getBooleanExtra("isNewUser", false))
        pass(2000)
        assertTrue(texts().contains("新人专享优惠券"))
        // 去查看 lists the new-user coupon the login gave
        check(main.popups<ShowNewUserCouponPopupWin>().single().findViewById<View>(R.id.mBtnConfirm).performClick())
        next<MyCouponActivity>(main)
        until { texts().contains("新人无门槛券") }
    }

    @Test
    fun loginChecksItsFieldsInOrderAndShowsTheBackendRefusals() {
        start<LoginActivity>()
        click(R.id.mTvDownCount)
        // With no phone, both buttons refuse, with slightly different messages; the agreement and
        // then the code are checked after that.
        toast("手机号码不能为空！")
        click(R.id.mBtnLogin)
        toast("手机号不能为空！")
        type(R.id.mEtAccount, "13800000020")
        click(R.id.mBtnLogin)
        toast("请勾选同意《用户协议和隐私政策》")
        agree()
        click(R.id.mBtnLogin)
        toast("验证码不能为空！")
        // No code was sent for this phone, so 000000 is refused by the backend.
        type(R.id.mEtYzm, "000000")
        click(R.id.mBtnLogin)
        toast("验证码错误")
        // Switching to password login keeps the phone and the agreement tick.
        click(R.id.mTvFastOrPwdLogin)
        click(R.id.mBtnLogin)
        toast("密码不能为空！")
        type(R.id.mEtPwd, "12345")
        click(R.id.mBtnLogin)
        // 12345 does not match user 20's password, 123456, which passwordLogin uses.
        toast("手机号或密码错误")
        assertNull(UserUtil.user)
    }

    @Test
    fun passwordLogin() {
        val screen = start<LoginActivity>()
        click(R.id.mTvFastOrPwdLogin)
        type(R.id.mEtAccount, "13800000020")
        type(R.id.mEtPwd, "123456")
        agree()
        click(R.id.mBtnLogin)
        started(screen)
        // Phone 13800000020 belongs to user 20.
        assertEquals(20, UserUtil.user!!.id)
        assertEquals("13800000020", SharedPreferenceUtil.getInstance().loginName)
        // An existing user is not new, so the default of true must be overridden with false.
        assertFalse(next<MainActivity>(screen).intent.getBooleanExtra("isNewUser", true))
    }

    @Test
    fun weChatLoginOfAnAccountWithoutPhoneBindsOne() {
        val screen = start<LoginActivity>()
        agree()
        click(R.id.mLoginWechat)
        weChatAnswers()
        started(screen)
        // The WeChat account has no phone, so a bind screen follows instead of the main screen.
        assertEquals("请先绑定手机号！", ShadowToast.getTextOfLatestToast())
        val bind = next<BindPhoneActivity>(screen)
        type(R.id.mEtAccount, "13800000020")
        click(R.id.mTvDownCount)
        toast("验证码已发送，请注意查收")
        type(R.id.mEtYzm, sms("13800000020"))
        click(R.id.mBtnConfirm)
        started(bind)
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast())
        // Binding writes the openid onto the row of the phone's user, 20.
        assertEquals("wx-openid-20240001", Backend.row("users", 20).str("wx_app_openid"))
        assertEquals(20, UserUtil.user!!.id)
        // Both the login screen and the bind screen close once binding succeeds.
        assertTrue(screen.isFinishing && bind.isFinishing)
        next<MainActivity>(bind)
    }

    @Test
    fun alipayLoginOfABoundAccount() {
        val screen = start<LoginActivity>()
        agree()
        click(R.id.mLoginAlipay)
        started(screen)
        // Alipay login needs no answering step, unlike WeChat, and logs in user 21 directly.
        assertEquals(21, UserUtil.user!!.id)
        assertEquals("token-21", BaseApplication.token)
        next<MainActivity>(screen)
    }

    @Test
    fun forgottenPasswordIsResetWithAnSmsCode() {
        val login = start<LoginActivity>()
        click(R.id.mTvForgetPwd)
        val screen = next<ForgetPwdActivity>(login)
        type(R.id.mEtAccount, "13800000020")
        click(R.id.mTvDownCount)
        toast("验证码已发送，请注意查收")
        type(R.id.mEtYzm, sms("13800000020"))
        type(R.id.mEtNewPwd, "654321")
        click(R.id.mBtnConfirm)
        // The confirm field is checked for emptiness before the two entries are compared.
        toast("确认新密码不能为空")
        type(R.id.mEtConfirmNewPwd, "654320")
        click(R.id.mBtnConfirm)
        toast("两次输入的密码不一致")
        type(R.id.mEtConfirmNewPwd, "654321")
        click(R.id.mBtnConfirm)
        until { screen.isFinishing }
        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast())
        // The backend row stores the new password exactly as typed.
        assertEquals("654321", Backend.row("users", 20).str("password"))
    }

    @Test
    fun changePasswordAfterTheOldOneIsChecked() {
        login(20)
        val account = start<AccountManagerActivity>()
        click(R.id.mMenuUpdatePwd)
        val screen = next<ChangePwdActivity>(account)
        type(R.id.mEtOldPwd, "111111")
        type(R.id.mEtNewPwd, "abc123")
        type(R.id.mEtConfirmNewPwd, "abc12")
        click(R.id.mBtnConfirm)
        // The two new entries are compared before the old password is checked.
        toast("2次密码输入不一致！")
        type(R.id.mEtConfirmNewPwd, "abc123")
        click(R.id.mBtnConfirm)
        // 111111 is not user 20's password, 123456.
        toast("原密码错误")
        type(R.id.mEtOldPwd, "123456")
        click(R.id.mBtnConfirm)
        until { screen.isFinishing }
        assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast())
        assertEquals("abc123", Backend.row("users", 20).str("password"))
    }

    @Test
    fun changePhoneVerifiesTheOldNumberThenTheNewOne() {
        login(20)
        val account = start<AccountManagerActivity>()
        click(R.id.mMenuUpdatePhone)
        // also returns the screen so that finish() closes it once the code has been asked for.
        next<ChangePhoneActivity>(account).also {
            type(R.id.mEtOldPhone, "13800000020")
            click(R.id.mTvDownCountOld)
            toast("验证码已发送，请注意查收")
        }.finish()
        // The code is read after the first screen has closed.
        val code = sms("13800000020")
        // A second visit, with the code from the first: no code is asked for on this screen.
        click(R.id.mMenuUpdatePhone)
        val screen = next<ChangePhoneActivity>(account)
        type(R.id.mEtOldPhone, "13800000020")
        type(R.id.mEtYzmOld, code)
        click(R.id.mBtnConfirm)
        toast("验证成功，请输入新手机号")
        // The second step appears only after the old phone and code check out.
        assertTrue(view(R.id.mLlStep2).isShown)
        type(R.id.mEtNewPhone, "13900000014")
        click(R.id.mBtnConfirm)
        // A new phone without a code is refused before any request is made.
        toast("验证码不能为空")
        click(R.id.mTvDownCountNew)
        toast("验证码已发送，请注意查收")
        type(R.id.mEtYzmNew, sms("13900000014"))
        click(R.id.mBtnConfirm)
        until { screen.isFinishing }
        assertEquals("手机号更换成功！", ShadowToast.getTextOfLatestToast())
        // The new phone reaches the backend row, the cached user and the stored login name.
        assertEquals("13900000014", Backend.row("users", 20).str("phone"))
        assertEquals("13900000014", UserUtil.user!!.phone)
        assertEquals("13900000014", SharedPreferenceUtil.getInstance().loginName)
    }

    @Test
    fun logOutClearsTheSessionAndClosingTheAccountDeletesIt() {
        login(20)
        var account = start<AccountManagerActivity>()
        click(R.id.mMenuLogOut)
        click(R.id.mTvComfirm)
        assertEquals("", SharedPreferenceUtil.getInstance()["token"])
        assertEquals("", SharedPreferenceUtil.getInstance()["user"])
        assertEquals("", BaseApplication.token)
        assertNull(UserUtil.user)
        // Logging out leads to the login screen.
        next<LoginActivity>(account)

        // The session must be restored because logging out cleared it; the user row itself is
        // still present.
        login(20)
        account = start<AccountManagerActivity>()
        click(R.id.mMenuDeleteAccount)
        assertTrue(texts().contains("此操作会清除您所有数据，您确定注销么？"))
        click(R.id.mTvComfirm)
        until { account.isFinishing }
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast())
        assertTrue(Backend.rows("users").none { it.int("id") == 20 })
        // Closing the account removes both user 20's row and its token.
        assertFalse(Backend.tokens.containsKey("token-20"))
        next<LoginActivity>(account)
    }

    @Test
    fun bindAndUnbindWeChatAndAlipay() {
        login(20)
        val account = start<AccountManagerActivity>()
        click(R.id.mMenuBindPay)
        next<BindWeChatAndAliPayActivity>(account)
        // Both views are kept across the taps, so each wait reads the same views on the bind
        // screen.
        val weChat = view(R.id.mTvBindWeChat) as TextView
        val aliPay = view(R.id.mTvBindAliPay) as TextView
        assertEquals("点击绑定", weChat.text.toString())
        click(R.id.mTvBindWeChat)
        // Binding goes through the same WXEntryActivity path as the WeChat login.
        weChatAnswers()
        until { weChat.text.toString() == "点击解绑" }
        click(R.id.mTvBindAliPay)
        until { aliPay.text.toString() == "点击解绑" }
        assertEquals("wx-openid-20240001", Backend.row("users", 20).str("wx_app_openid"))
        // The WeChat openid is checked on the backend row and the Alipay one on the cached user.
        assertEquals("alipay-open-id", UserUtil.user!!.ali_app_openid)
        click(R.id.mTvBindWeChat)
        // Unbinding first asks for confirmation.
        click(R.id.mTvComfirm)
        until { weChat.text.toString() == "点击绑定" }
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast())
        assertEquals("", Backend.row("users", 20).str("wx_app_openid"))
        // Unbinding WeChat empties its openid and leaves Alipay bound.
        assertEquals("点击解绑", aliPay.text.toString())
    }

    @Test
    fun aCallAnswered401OpensTheLoginScreen() {
        login(20)
        // Without its token, the backend answers the screen's next call with 401.
        Backend.tokens.clear()
        val screen = start<AppointmentListActivity>()
        started(screen)
        // The 401 also blanks BaseApplication.token.
        assertEquals("", BaseApplication.token)
        next<LoginActivity>(screen)
    }
}
