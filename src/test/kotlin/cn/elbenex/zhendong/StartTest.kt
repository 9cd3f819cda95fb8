/*
 * Starts the app from its welcome activity and checks the splash's branching. A first run shows
 * the agreement, and agreeing stores "NoFirst" under is_first and opens the main screen. Later
 * runs skip straight to the main screen. Leaving during the splash opens nothing.
 */
package cn.elbenex.zhendong

import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.ui.activity.MainActivity
import cn.elbenex.zhendong.ui.activity.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The splash, the agreement on a first run, and the main screen. */
class StartTest : AppTest() {

    @Test
    fun firstRunShowsTheAgreementAndAgreeingOpensTheMainScreen() {
        val welcome = start<WelcomeActivity>()
        // Runs the looper for 1600 ms so the splash's delay has passed.
        pass(1600)
        until { texts().any { it.contains("用户服务协议") } }
        click(R.id.mBtnYes)
        assertEquals("NoFirst", SharedPreferenceUtil.getInstance().get("is_first"))
        next<MainActivity>(welcome)
    }

    @Test
    fun laterStartsGoStraightToTheMainScreen() {
        // Seeding the flag first marks this run as not the first, so no agreement is shown.
        SharedPreferenceUtil.getInstance().save("is_first", "NoFirst")
        val welcome = start<WelcomeActivity>()
        pass(1600)
        assertTrue(welcome.isFinishing)
        next<MainActivity>(welcome)
    }

    @Test
    fun leavingDuringTheSplashOpensNothing() {
        SharedPreferenceUtil.getInstance().save("is_first", "NoFirst")
        val welcome = start<WelcomeActivity>()
        // Backing out before the delay runs means no activity is started once it elapses.
        welcome.onBackPressed()
        pass(1600)
        assertNull(shadowOf(welcome).nextStartedActivity)
    }
}
