package cn.elbenex.zhendong

import android.Manifest
import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.common.mDistricts
import cn.elbenex.zhendong.ui.activity.MainActivity
import cn.elbenex.zhendong.ui.activity.login.LoginActivity
import cn.elbenex.zhendong.ui.activity.stadium.CouponCenterActivity
import cn.elbenex.zhendong.ui.activity.stadium.MyCouponActivity
import cn.elbenex.zhendong.ui.activity.user.MyGiftActivity
import cn.elbenex.zhendong.ui.fragment.home.HomeMeFragment
import cn.elbenex.zhendong.ui.fragment.home.HomeReserveFragment
import cn.elbenex.zhendong.utils.UploadUtil
import cn.elbenex.zhendong.widgets.popwin.ShowAdsPopupWin
import cn.elbenex.zhendong.widgets.popwin.ShowNewGiftPopupWin
import cn.elbenex.zhendong.widgets.popwin.ShowNewUserCouponPopupWin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Taps tab [index] of the main screen's bottom bar (课程 搜索 首页 资讯 我的 社区). */
fun MainActivity.tab(index: Int) = check((findViewById<ViewGroup>(R.id.mTab).getChildAt(0) as ViewGroup).getChildAt(index).performClick())

/** The popups of type [T] shown over this activity's content. */
inline fun <reified T : View> Activity.popups(): List<T> =
    findViewById<ViewGroup>(android.R.id.content).let { c -> (0 until c.childCount).map { c.getChildAt(it) }.filterIsInstance<T>() }

/** Taps the row of [list] that shows [text] (the list is laid out first). */
fun AppTest.tapRow(list: RecyclerView, text: String) {
    pass(100)
    val row = (0 until list.childCount).map { list.getChildAt(it) }.first { v -> textsIn(v).contains(text) }
    check(row.performClick())
}

fun textsIn(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
    else -> emptyList()
}

/** J02-J08: the main screen and its tabs. */
class HomeTest : AppTest() {

    private fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /** The main screen as the start reaches it, storage allowed. */
    private fun main(newUser: Boolean = false): MainActivity {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        return start(android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("isNewUser", newUser))
    }

    @Test
    fun mainLoadsTokenDistrictsAndAdsSwitchesTabsAndExitsOnTwoBacks() {
        val main = main()
        until { main.popups<ShowAdsPopupWin>().isNotEmpty() && UploadUtil.qiniuMsg.token != null }
        assertEquals("${Backend.start()}api/stub/upload", UploadUtil.qiniuMsg.token)
        assertTrue(SharedPreferenceUtil.getInstance().get("qi_niu_msg")!!.contains("api/stub/file"))
        assertEquals(listOf("东城区", "西城区", "朝阳区", "丰台区", "海淀区"), mDistricts["1101"]!!.map { it.name })

        val fragments = main.supportFragmentManager.fragments.filterIsInstance<BaseMvpFragment<*>>()
        assertEquals(listOf(HomeReserveFragment::class.java), fragments.filter { !it.isHidden }.map { it.javaClass })
        main.tab(4)
        pass(0)
        assertEquals(listOf(HomeMeFragment::class.java), fragments.filter { !it.isHidden }.map { it.javaClass })

        // The ads popup (banner type 3) opens its link, the coupon centre.
        check(main.popups<ShowAdsPopupWin>().single().findViewById<View>(R.id.mImgCover).performClick())
        next<CouponCenterActivity>(main)
        assertTrue(main.popups<ShowAdsPopupWin>().isEmpty())

        main.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aNewUserGetsTheCouponPopupInsteadOfAds() {
        val main = main(newUser = true)
        pass(2000)
        until { main.popups<ShowNewUserCouponPopupWin>().isNotEmpty() }
        assertTrue(main.popups<ShowAdsPopupWin>().isEmpty())
        check(main.popups<ShowNewUserCouponPopupWin>().single().findViewById<View>(R.id.mBtnConfirm).performClick())
        next<MyCouponActivity>(main)
    }

    @Test
    fun meTabShowsTheProfileMasksThePhoneAndTheNewGift() {
        login(10)
        val main = main()
        main.tab(4)
        until { texts().contains("游泳的阿杰") }
        assertTrue(texts().containsAll(listOf("138****3813", "关注（2）", "粉丝（7）", "35.5", "80")))
        assertEquals(1, main.popups<ShowNewGiftPopupWin>().size)
        check(main.popups<ShowNewGiftPopupWin>().single().findViewById<View>(R.id.mBtnConfirm).performClick())
        next<MyGiftActivity>(main)

        // Shown again later: the gift check asks the backend once more.
        main.tab(2)
        main.tab(4)
        until { main.popups<ShowNewGiftPopupWin>().isNotEmpty() }
    }

    @Test
    fun meTabLoggedOutOpensTheLoginScreen() {
        val main = main()
        main.tab(4)
        until { shadowOf(main).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        next<LoginActivity>(main)
        // Its menu asks for a login too.
        tapRow(main.findViewById(R.id.mRvMenu), "我的卡券")
        assertEquals("请登录", ShadowToast.getTextOfLatestToast())
    }
}
