package cn.elbenex.zhendong

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

/** Steps the news and wallet tests share: read a list's rows, tap a text, type into a field. */

/** Runs the main looper, with frames drawn, until [done] holds. */
fun AppTest.see(done: () -> Boolean) = try { until { pass(20); done() } } catch (e: IllegalStateException) { System.err.println("SEEN: " + texts()); throw e }

/** The texts of the shown views [id] in every window, e.g. the titles of a list's rows. */
fun AppTest.textsOf(id: Int): List<String> =
    windows().flatMap { all(it) }.filter { it.id == id && it.isShown }.map { (it as TextView).text.toString() }

/** Taps the text [text] once shown (the last drawn: popups lie over the screen), or the nearest clickable view around it (a list row). */
fun AppTest.clickText(text: String) {
    var v: View? = null
    see { v = windows().flatMap { all(it) }.lastOrNull { it is TextView && it.isShown && it.text.toString() == text }; v != null }
    while (!v!!.hasOnClickListeners()) v = v!!.parent as View
    check(v!!.performClick())
}

fun AppTest.type(id: Int, text: String) = (view(id) as EditText).setText(text)

private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
