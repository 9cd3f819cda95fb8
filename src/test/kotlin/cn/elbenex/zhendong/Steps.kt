package cn.elbenex.zhendong

import android.app.Activity
import android.support.design.widget.TabLayout
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Steps the news and wallet tests share: read a list's rows, tap a text, type into a field, play WeChat's return. */

/** Runs the main looper, with frames drawn, until [done] holds. */
fun AppTest.see(timeoutMs: Long = 5000, done: () -> Boolean) = until(timeoutMs) { pass(20); done() }

fun AppTest.text(id: Int) = (view(id) as TextView).text.toString()

/** The shown views [id] in every window, e.g. one view of each row of a list. */
fun AppTest.shown(id: Int): List<View> = windows().flatMap { all(it) }.filter { it.id == id && it.isShown }

fun AppTest.textsOf(id: Int): List<String> = shown(id).map { (it as TextView).text.toString() }

/** Taps the text [text] once shown (the last drawn: popups lie over the screen), or the nearest clickable view around it (a list row). */
fun AppTest.clickText(text: String) {
    var v: View? = null
    see { v = windows().flatMap { all(it) }.lastOrNull { it is TextView && it.isShown && it.text.toString() == text }; v != null }
    while (!v!!.hasOnClickListeners()) v = v!!.parent as View
    check(v!!.performClick())
}

fun AppTest.type(id: Int, text: String) = (view(id) as EditText).setText(text)

fun AppTest.tab(position: Int) = (view(R.id.mTabLayout) as TabLayout).getTabAt(position)!!.select()

fun AppTest.seeToast(text: String) = see { ShadowToast.getTextOfLatestToast() == text }

/** Like [next], keeping the controller to pause and resume the screen later. */
inline fun <reified T : Activity> AppTest.nextController(from: Activity): ActivityController<T> =
    Robolectric.buildActivity(T::class.java, shadowOf(from).nextStartedActivity!!).setup()

/** Plays WeChat's return to the app: starts the wxapi activity that the WeChat stand-in asked for. */
@Suppress("UNCHECKED_CAST")
fun AppTest.weChatReturns() {
    var intent: android.content.Intent? = null
    see { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
    Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup()
}

private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
