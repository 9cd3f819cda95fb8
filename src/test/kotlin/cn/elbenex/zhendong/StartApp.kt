package cn.elbenex.zhendong

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import cn.elbenex.zhendong.ui.activity.WelcomeActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): App and the launcher activity under Robolectric against the backend
 * stand-in; follows the activities the app starts, then prints the screen it reached and saves a
 * screenshot under target/. With -Dstart.agree=true it taps the agreement's 同意 button.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        // As a user allows: storage and location, with a fix in Shenzhen unless -Dlocation.* give another.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
        mapOf("location.adcode" to "440304", "location.city" to "深圳市", "location.province" to "广东省", "location.latitude" to "22.5431",
            "location.longitude" to "114.0579").forEach { (name, value) -> if (System.getProperty(name) == null) System.setProperty(name, value) }
        var activity: Activity = start<WelcomeActivity>()
        pass(1600)
        until { texts().any { it.contains("协议") } || shadowOf(activity).peekNextStartedActivity() != null }
        if (System.getProperty("start.agree") == "true" && windows().any { it.findViewById<android.view.View>(R.id.mBtnYes) != null }) click(R.id.mBtnYes)
        while (true) {
            val intent = shadowOf(activity).nextStartedActivity ?: break
            activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
            pass(1000)
        }
        repeat(50) { pass(40); Thread.sleep(40) }
        println("screen: ${activity.javaClass.name}")
        texts().forEach { println("  $it") }
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (window in windows()) {
            val at = IntArray(2).also { window.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/start-screen.png")
    }
}
