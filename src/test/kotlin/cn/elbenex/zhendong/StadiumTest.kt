package cn.elbenex.zhendong

import android.Manifest
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import backend.Backend
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.baselibrary.widgets.xpopup.core.BasePopupView
import cn.elbenex.zhendong.ui.activity.MainActivity
import cn.elbenex.zhendong.ui.activity.stadium.SearchStadiumActivity
import cn.elbenex.zhendong.ui.activity.stadium.StadiumDetailActivity
import cn.elbenex.zhendong.ui.activity.stadium.StadiumListActivity
import cn.elbenex.zhendong.ui.activity.stadium.StadiumListForParentingActivity
import cn.elbenex.zhendong.ui.activity.stadium.StadiumMapActivity
import com.amap.api.maps2d.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** Helpers of the stadium tests: finding shown texts, rows and popups, paging a list. */
abstract class StadiumAppTest : AppTest() {

    private val location = mapOf("location.adcode" to "440304", "location.city" to "深圳市", "location.province" to "广东省",
        "location.latitude" to "22.54", "location.longitude" to "114.05")

    /** The main screen as the app starts it, located in Shenzhen's Futian district (storage and location allowed), its home menu loaded. */
    fun home(): MainActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
        location.forEach { (k, v) -> System.setProperty(k, v) }
        val main = start<MainActivity>()
        until { texts().contains("育少") }
        return main
    }

    /** Opens entry [name] of the me tab's menu. */
    fun meMenu(name: String): MainActivity {
        val main = home()
        tap("我的")
        until { texts().contains(name) }
        tap(name)
        return main
    }

    @After
    fun forgetLocation() = location.keys.forEach { System.clearProperty(it) }

    /** The shown TextView (not a text field) whose text is [text], in the topmost window that has one. */
    fun label(text: String, root: View? = null): TextView = (root?.let { listOf(it) } ?: windows().reversed())
        .firstNotNullOf { w -> all(w).firstOrNull { it is TextView && it !is EditText && it.isShown && it.text.toString() == text } as TextView? }

    fun all(v: View): List<View> = if (v is android.view.ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)

    /** Taps the view that shows [text] (or its nearest clickable parent: a row, a tab, a button). */
    fun tap(text: String) {
        var v: View = label(text)
        while (!v.isClickable) v = v.parent as View
        check(v.performClick())
    }

    /** View [id] of the popup shown last (popups lie over the activity's content). */
    fun popup(id: Int): View =
        windows().reversed().firstNotNullOf { w -> all(w).lastOrNull { it is BasePopupView && it.isShown }?.findViewById<View>(id) }

    /** The list row (RecyclerView child) that shows [text], in [root] or else the topmost window that has one. */
    fun row(text: String, root: View? = null): View {
        var v: View = label(text, root)
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** Rows a MyRecyclerView's adapter holds (its footer line left out). */
    fun rows(list: RecyclerView) = list.adapter!!.itemCount - 1

    /** The names (R.id.mTvName) the laid-out rows of [list] show, top down. */
    fun names(list: RecyclerView) = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.mTvName)?.text?.toString() }

    /** Scrolls [list] to its end and lets it come to rest, as a swipe does (MyRecyclerView then asks for the next page). */
    fun scrollToEnd(list: RecyclerView) {
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        until { true }
        ReflectionHelpers.callInstanceMethod<Any>(list, "setScrollState", ReflectionHelpers.ClassParameter.from(Int::class.java, 1))
        ReflectionHelpers.callInstanceMethod<Any>(list, "setScrollState", ReflectionHelpers.ClassParameter.from(Int::class.java, 0))
    }
}

/** Stadiums by type, the search and the map. */
@Config(qualifiers = "h4000dp")
class StadiumTest : StadiumAppTest() {

    @Test
    fun typeListSortsPagesAndFiltersByDistrict() {
        repeat(10) { Backend.insert("places", Backend.row("places", 7).deepCopy().apply { addProperty("place_name", "篮球公园$it") }) }
        val main = home()
        tap("篮球")
        val screen = next<StadiumListActivity>(main)
        pass(100)
        val list = screen.findViewById<RecyclerView>(R.id.mRvStadium)
        until { rows(list) == 10 }
        click(R.id.mRlSortValue)
        until { names(list).take(3) == listOf("龙岗青少年运动馆", "福田综合体育馆", "篮球公园0") }
        scrollToEnd(list)
        until { rows(list) == 13 }
        scrollToEnd(list)
        until { texts().contains("没有更多了") }
        // a new order pages again after the last one came to its end
        click(R.id.mLlSortScore)
        until { rows(list) == 10 && names(list).first() == "福田综合体育馆" }
        scrollToEnd(list)
        until { rows(list) == 13 }

        click(R.id.mRlSortCity)
        until { texts().contains("取消") }
        (view(R.id.mEtCitySearch) as EditText).setText("广州")
        until { texts().contains("广州市") }
        label("广州市").performClick()
        until { texts().contains("天河区") }
        row("天河区").performClick()
        until { rows(list) == 1 && texts().contains("天河体育中心篮球场") }
        assertEquals("天河区", screen.findViewById<TextView>(R.id.mTvSortCity).text.toString())
        row("天河体育中心篮球场").performClick()
        assertEquals(9, next<StadiumDetailActivity>(screen).intent.getIntExtra("stadium_id", 0))
    }

    @Test
    fun parentingTypeHasItsOwnList() {
        val main = home()
        tap("育少")
        val screen = next<StadiumListForParentingActivity>(main)
        // Each sort's answer lands (the loading closes) before the next tap, as the first order equals the ascending one.
        val loaded = { !ReflectionHelpers.getField<android.app.Dialog>(screen, "mLoadingDialog").isShowing }
        pass(100)
        until { loaded() && shownIn(screen).containsAll(listOf("龙岗青少年运动馆", "蛇口儿童游泳学校")) }
        click(R.id.mRlSortValue)
        until { loaded() && names(screen.findViewById(R.id.mRvStadium)) == listOf("龙岗青少年运动馆", "蛇口儿童游泳学校") }
        click(R.id.mRlSortValue)
        until { names(screen.findViewById(R.id.mRvStadium)) == listOf("蛇口儿童游泳学校", "龙岗青少年运动馆") }
        tap("蛇口儿童游泳学校")
        assertEquals(8, next<StadiumDetailActivity>(screen).intent.getIntExtra("stadium_id", 0))
    }

    @Test
    fun searchFindsByKeywordAndKeepsEachUsersHistory() {
        login(1)
        val main = home()
        click(R.id.mRlSearch)
        var screen = next<SearchStadiumActivity>(main)
        val intent = screen.intent
        val box = screen.findViewById<EditText>(R.id.mEtSearch)
        box.setText("游")
        box.setText("游泳")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val found = { names(screen.findViewById(R.id.mRvStadium)) }
        until { found().containsAll(listOf("南山游泳馆", "蛇口儿童游泳学校")) }
        assertFalse(found().contains("武侯游泳中心"))
        screen.onBackPressed()
        assertTrue(label("游泳").isShown)
        screen.finish()

        screen = start(intent)
        label("游泳").performClick()
        until { found().contains("南山游泳馆") }
        row("南山游泳馆", screen.findViewById(R.id.mRvStadium)).performClick()
        assertEquals(3, next<StadiumDetailActivity>(screen).intent.getIntExtra("stadium_id", 0))
        assertEquals(listOf("游泳"), SharedPreferenceUtil.getInstance().getStadiumSearchKey(1))
        assertEquals(listOf<String>(), SharedPreferenceUtil.getInstance().getStadiumSearchKey(31))
    }

    @Test
    fun mapShowsTheStoredCitysStadiumsAndOpensOne() {
        val main = home()
        tap("篮球")
        val list = next<StadiumListActivity>(main)
        click(R.id.mImgMap)
        val map = next<StadiumMapActivity>(list)
        val view = map.findViewById<MapView>(R.id.mMapView)
        fun marker(title: Any) = (0 until view.childCount).map { view.getChildAt(it) }.first { it is ImageView && it.contentDescription == "$title" }
        until { (0 until view.childCount).count { view.getChildAt(it) is ImageView } == 9 }
        fun infoWindow(name: String): View {
            var v: View = label(name)
            while (v.parent != view) v = v.parent as View
            return v
        }
        // The own-location marker opens no stadium's window.
        marker("定位").performClick()
        marker(4).performClick()
        assertFalse(infoWindow("罗湖足球公园").performClick())
        marker(1).performClick()
        assertTrue(infoWindow("福田体育公园篮球馆").performClick())
        assertEquals(1, next<StadiumDetailActivity>(map).intent.getIntExtra("stadium_id", 0))
    }
}
