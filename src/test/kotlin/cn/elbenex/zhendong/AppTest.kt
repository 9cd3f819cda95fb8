package cn.elbenex.zhendong

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import backend.Backend
import cn.elbenex.baselibrary.common.AppManager
import cn.elbenex.baselibrary.common.BaseApplication
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.User
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * Base of the tests: the app runs under Robolectric against the backend stand-in, whose state each
 * test starts from the seed. Answers arrive on other threads, so tests wait with [until].
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @Before
    fun startBackend() {
        Backend.start()
        Backend.reset()
    }

    /** Robolectric never destroys the screens a test built: ending them stops their requests and timers with them. */
    @After
    fun clearStatics() {
        ReflectionHelpers.getField<List<Activity>>(AppManager.getInstance(), "activityStack").toList()
            .forEach { runCatching { ReflectionHelpers.callInstanceMethod<Any>(it, "performDestroy") } }
        AppManager.getInstance().exitApp(BaseApplication.context)
        ReflectionHelpers.setStaticField(EventBus::class.java, "defaultInstance", null)
        UserUtil.user = null
        BaseApplication.token = ""
    }

    /** Ends [screens] as the system does once they are left: destroyed, their windows and popups taken down. */
    fun end(vararg screens: Activity) = screens.forEach {
        ReflectionHelpers.callInstanceMethod<Any>(it, "performDestroy")
        it.windowManager.removeViewImmediate(it.window.decorView)
    }

    /** Runs the main looper until [done] holds; fails after [timeoutMs]. A view [done] looks for that is not shown yet is "not yet". */
    fun until(timeoutMs: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val missing = try { if (done()) return else null } catch (e: NoSuchElementException) { e }
            check(System.currentTimeMillis() < end) { "timed out waiting" + (missing?.let { ": $it" } ?: "") }
            Thread.sleep(20)
        }
    }

    /** Lets [ms] of the app's own delays (postDelayed, timers on the main looper) pass. */
    fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

    /** Waits for this test's upload token, which MainActivity asks for (UploadUtil keeps an earlier test's). */
    fun uploadToken() = until { !SharedPreferenceUtil.getInstance()["qi_niu_msg"].isNullOrEmpty() }

    /** Logs [userId] in the way LoginPresenter stores a login. */
    fun login(userId: Int = 1): User {
        val token = Backend.login(userId)
        val user = Backend.gson.fromJson(Backend.row("users", userId), User::class.java)
        SharedPreferenceUtil.getInstance().save("token", token)
        SharedPreferenceUtil.getInstance().saveObj("user", user)
        BaseApplication.token = token
        UserUtil.user = user
        return user
    }

    inline fun <reified T : Activity> start(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    /** Starts the activity [from] asked for last, as the system would. */
    inline fun <reified T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        assertNotNull("no activity started", intent)
        check(intent.component?.className == T::class.java.name) { "started ${intent.component?.className}" }
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** The shown view [id] of the topmost window that has one (popups lie over the activity). */
    fun view(id: Int): View = windows().reversed().firstNotNullOf { it.findViewById<View>(id)?.takeIf { v -> v.isShown } }

    fun click(id: Int) = check(view(id).performClick()) { "nothing handles the click" }

    /** The texts shown in every window (activity and popups), top window last. */
    fun texts(): List<String> = windows().flatMap { texts(it) }

    fun windows(): List<View> =
        ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").filter { it.isShown }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
