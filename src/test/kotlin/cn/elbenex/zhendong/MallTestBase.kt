package cn.elbenex.zhendong

import android.app.Activity
import android.content.Intent
import android.view.View
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import backend.Backend
import backend.int
import backend.str
import cn.elbenex.baselibrary.widgets.xpopup.core.BasePopupView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Helpers of the mall tests. A tall screen lets whole lists lie out, so their rows can be read and tapped. */
@Config(qualifiers = "w360dp-h2400dp")
abstract class MallTestBase : AppTest() {

    /** Waits for [done] while the app's frames and short delays run. */
    fun settle(done: () -> Boolean) = try {
        until { pass(50); done() }
    } catch (e: IllegalStateException) {
        throw AssertionError("timed out; last toast ${toast()}; shown ${texts()}", e)
    }

    /** Starts the activity [from] asks for once an answer from the backend made it ask. */
    inline fun <reified T : Activity> after(from: Activity): T {
        settle { shadowOf(from).peekNextStartedActivity() != null }
        return next(from)
    }

    /** Waits until every one of [parts] shows somewhere (as a text or within one). */
    fun see(vararg parts: String) = settle { parts.all { p -> texts().any { it.contains(p) } } }

    /** Waits until every one of [parts] shows on [screen]. */
    fun seeIn(screen: Activity, vararg parts: String) = settle { parts.all { p -> shownIn(screen).any { it.contains(p) } } }

    /** Which of [names] show, in screen order. */
    fun shownOf(vararg names: String) = texts().filter { it in names }

    /** Which of [names] (all texts when none is named) show on [screen], in screen order. */
    fun shownIn(screen: Activity, vararg names: String) = all(screen.window.decorView)
        .filter { it.isShown && it is TextView && (names.isEmpty() || it.text.toString() in names) }.map { (it as TextView).text.toString() }

    /** Taps what shows [text], as a finger does: the view (or its row) that handles the tap; popups lie on top. */
    fun tap(text: String) {
        settle { shown().any { it is TextView && it.text.toString() == text } }
        var v: View? = shown().last { it is TextView && it.text.toString() == text }
        while (v != null && !v.hasOnClickListeners()) {
            val parent = v.parent
            if (parent is AdapterView<*>) return check(parent.performItemClick(v, parent.getPositionForView(v), 0))
            v = parent as? View
        }
        check(checkNotNull(v) { "nothing handles a tap on \"$text\"" }.performClick())
    }

    /** Ticks or unticks check box [id] (AppTest.click wants a click listener, which a plain check box has none of). */
    fun tick(id: Int) {
        view(id).performClick()
    }

    /** View [id] in the list row that shows [text]. */
    fun inRow(text: String, id: Int): View {
        var v: View = shown().last { it is TextView && it.text.toString() == text }
        while (v.parent !is RecyclerView) v = v.parent as View
        return v.findViewById(id)
    }

    /** View [id] of the popup shown on top. */
    fun popup(id: Int): View = shown().filterIsInstance<BasePopupView>().last().findViewById(id)

    fun shown(): List<View> = windows().flatMap { all(it) }.filter { it.isShown }

    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun intent(cls: Class<*>, vararg extras: Pair<String, Any>) = Intent(RuntimeEnvironment.getApplication(), cls).apply {
        extras.forEach { (k, v) -> if (v is Int) putExtra(k, v) else putExtra(k, v.toString()) }
    }

    /** The row of [table] whose [key] is [value]. */
    fun row(table: String, key: String, value: Any) = Backend.rows(table).first { it.get(key)?.asString == value.toString() }

    fun money(id: Int = SHOPPER) = Backend.row("users", id).str("money")

    fun points(id: Int = SHOPPER) = Backend.row("users", id).int("integral")
}

/** The seeded user of the mall tests (mall.json): 200.00 yuan, 500 points, two addresses, a cart, orders and coupons. */
const val SHOPPER = 41
