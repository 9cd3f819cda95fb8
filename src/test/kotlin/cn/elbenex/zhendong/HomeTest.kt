/*
 * Exercises the main screen and its six tab fragments, together with the popups and pickers they
 * open, under Robolectric with the Backend holding the data. File-level helpers flatten the view
 * tree (views, textsIn) and tap bottom-bar tabs or list rows. The class adds accessors that read
 * the home tab's list and, by reflection, the rows each tab's adapter holds. Most tests build the
 * screen through main() or mainWithHome(), which grant permissions first. They then wait for
 * backend data, drive filters and paging, and check the Intent of the next started activity. The
 * location comes from location.* system properties: locate() sets them and the @After method
 * clears them.
 */
package cn.elbenex.zhendong

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import backend.int
import android.support.v4.app.Fragment
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.zhendong.common.mDistricts
import cn.elbenex.zhendong.common.stadiumTypeList
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.Article
import cn.elbenex.zhendong.data.entity.Course
import cn.elbenex.zhendong.data.entity.News
import cn.elbenex.zhendong.data.entity.Stadium
import cn.elbenex.zhendong.ui.activity.MainActivity
import cn.elbenex.zhendong.ui.activity.article.ArticleDetailActivity
import cn.elbenex.zhendong.ui.activity.course.CourseDetailActivity
import cn.elbenex.zhendong.ui.activity.news.GameDetailActivity
import cn.elbenex.zhendong.ui.activity.login.LoginActivity
import cn.elbenex.zhendong.ui.activity.mall.IntegralMallActivity
import cn.elbenex.zhendong.ui.activity.stadium.MyCouponActivity
import cn.elbenex.zhendong.ui.activity.stadium.SearchStadiumActivity
import cn.elbenex.zhendong.ui.activity.stadium.StadiumDetailActivity
import cn.elbenex.zhendong.ui.activity.user.MyGiftActivity
import cn.elbenex.zhendong.ui.adapter.HomeStadiumAdapter
import cn.elbenex.zhendong.ui.fragment.home.HomeCommunityFragment
import cn.elbenex.zhendong.ui.fragment.home.HomeCourseFragment
import cn.elbenex.zhendong.ui.fragment.home.HomeMapFragment
import cn.elbenex.zhendong.ui.fragment.home.HomeNewsFragment
import cn.elbenex.zhendong.ui.fragment.home.HomeMeFragment
import cn.elbenex.zhendong.ui.fragment.home.HomeReserveFragment
import cn.elbenex.zhendong.utils.UploadUtil
import cn.elbenex.zhendong.widgets.popwin.SelectDistrictPopupWin
import cn.elbenex.zhendong.widgets.popwin.SelectSortPopupWin
import cn.elbenex.zhendong.widgets.popwin.ShowAdsPopupWin
import cn.elbenex.zhendong.widgets.popwin.ShowNewGiftPopupWin
import cn.elbenex.zhendong.widgets.popwin.ShowNewUserCouponPopupWin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** Taps tab [index] of the main screen's bottom bar (课程 搜索 首页 资讯 我的 社区). */
fun MainActivity.tapTab(index: Int) = check((findViewById<ViewGroup>(R.id.mTab).getChildAt(0) as ViewGroup).getChildAt(index).performClick())

/** The popups of type [T] shown over this activity's content. */
inline fun <reified T : View> Activity.popups(): List<T> =
    findViewById<ViewGroup>(android.R.id.content).let { c -> (0 until c.childCount).map { c.getChildAt(it) }.filterIsInstance<T>() }

/** Taps the row of [list] that shows [text] (the list is laid out first). */
fun AppTest.tapRow(list: RecyclerView, text: String) {
    pass(100)
    // Only rows currently attached as children are searched, so a row scrolled out of view is not
    // found and first() throws NoSuchElementException.
    val row = (0 until list.childCount).map { list.getChildAt(it) }.first { v -> textsIn(v).contains(text) }
    // performClick returns false when no click listener handled the tap, and check then fails the
    // test.
    check(row.performClick())
}

/**
 * Walks depth-first, each view before its children, so a plain view yields a list holding only
 * itself.
 */
fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

/**
 * Collects texts in tree order; EditText and Button are TextViews and so count too, while other
 * leaf views add nothing.
 */
fun textsIn(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
    else -> emptyList()
}

/** The main screen and its tabs. */
class HomeTest : AppTest() {

    /**
     * Clearing the properties after every test keeps one test's location from reaching
     * failedFixCancelledListsEveryCityAndLoadMoreKeepsThePriceSort, which needs locating to fail.
     */
    @After
    fun forgetTheFix() = listOf("adcode", "city", "province", "latitude", "longitude").forEach { System.clearProperty("location.$it") }

    /** The location stand-in's fix: 南山区, Shenzhen. */
    private fun locate() = mapOf("adcode" to "440305", "city" to "深圳市", "province" to "广东省", "latitude" to "22.5300", "longitude" to "113.9400")
        .forEach { (name, value) -> System.setProperty("location.$name", value) }

    /** The main screen with location allowed too; [home] is the home tab. */
    private fun mainWithHome(): MainActivity {
        // These permissions are granted before main() starts the screen, so locating is not
        // blocked by the permission request seen in
        // relocatingWithoutTheLocationPermissionAsksForItAgain.
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
        // single() fails if the fragment manager holds no HomeReserveFragment or more than one;
        // homeTab must be set here before home, list or stadiums are read.
        return main().also { homeTab = it.supportFragmentManager.fragments.filterIsInstance<HomeReserveFragment>().single() }
    }

    /**
     * Set only by mainWithHome(); reading it in any other test throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var homeTab: HomeReserveFragment
    /**
     * The !! throws a NullPointerException while the fragment has no view.
     */
    private val home get() = homeTab.view!!
    /** The stadium list (the type menu's pages hold lists of the same id). */
    private val list get() = views(home).filterIsInstance<MyRecyclerView>().single()

    /** The stadiums the home list holds. */
    private val stadiums get() = ReflectionHelpers.getField<HomeStadiumAdapter>(homeTab, "mAdapter").data.map { it.place_name }

    /**
     * The condition reads the adapter's data, not laid-out rows, so stadiums that are off screen
     * are counted too.
     */
    private fun untilListed(count: Int) = until { stadiums.size == count }

    /** The tab's list and the rows its adapter holds. */
    private fun listIn(tab: Fragment) = views(tab.view!!).filterIsInstance<MyRecyclerView>().single()

    /**
     * Reads the tab's private mAdapter, then that adapter's mData if it is a BaseRvAdapter and a
     * field named data otherwise. The cast to List<T> is unchecked, so a wrong T fails only when
     * an element is used, as in rows<Course>(tab).map { it.title }.
     */
    private fun <T> rows(tab: Fragment): List<T> = ReflectionHelpers.getField<Any>(tab, "mAdapter").let { ReflectionHelpers.getField(it, if (it is BaseRvAdapter<*>) "mData" else "data") }

    /** Picks [text] from the tab's left or right sort list ([side] R.id.mRlLeft or R.id.mRlRight). */
    private fun MainActivity.sortBy(tab: Fragment, side: Int, text: String) {
        // side is the id of the tab's own header view; the tap must attach exactly one
        // SelectSortPopupWin to the content view, or single() below fails.
        check(tab.view!!.findViewById<View>(side).performClick())
        tapRow(popups<SelectSortPopupWin>().single().findViewById(R.id.mRvList), text)
        pass(100)
    }

    /** Scrolls [list] to its end and lets it rest, as a swipe does (MyRecyclerView then asks for the next page). */
    private fun scrollToEnd(list: RecyclerView = this.list) {
        // The target is the last adapter position, which exists only after the first page has
        // arrived.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        pass(50)
        // setScrollState is private in RecyclerView, so it is called by reflection. It gets 1
        // (SCROLL_STATE_DRAGGING) and then 0 (SCROLL_STATE_IDLE), the order a finished swipe
        // reports to scroll listeners.
        for (state in listOf(1, 0)) ReflectionHelpers.callInstanceMethod<Any>(list, "setScrollState", ReflectionHelpers.ClassParameter.from(Int::class.java, state))
    }

    /**
     * Granting through the application's shadow makes later permission checks from any of the
     * app's activities succeed.
     */
    private fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /** The main screen as the start reaches it, storage allowed. */
    private fun main(newUser: Boolean = false): MainActivity {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // isNewUser chooses between the coupon popup and the ads popup; only
        // aNewUserGetsTheCouponPopupInsteadOfAds passes true.
        return start(android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("isNewUser", newUser))
    }

    @Test
    fun mainLoadsTokenDistrictsAndAdsSwitchesTabsAndExitsOnTwoBacks() {
        val main = main()
        // Both the ads popup and the district table must be present before either is read.
        until { main.popups<ShowAdsPopupWin>().isNotEmpty() && mDistricts["1101"] != null }
        uploadToken()
        assertEquals("${Backend.start()}api/stub/upload", UploadUtil.qiniuMsg.token)
        // The upload message is also persisted in SharedPreferenceUtil under qi_niu_msg.
        assertTrue(SharedPreferenceUtil.getInstance().get("qi_niu_msg")!!.contains("api/stub/file"))
        // The districts under code 1101 keep the order the backend returned them in.
        assertEquals(listOf("东城区", "西城区", "朝阳区", "丰台区", "海淀区"), mDistricts["1101"]!!.map { it.name })

        val fragments = main.supportFragmentManager.fragments.filterIsInstance<BaseMvpFragment<*>>()
        // At start only the home fragment is visible; the other tab fragments are added but
        // hidden.
        assertEquals(listOf(HomeReserveFragment::class.java), fragments.filter { !it.isHidden }.map { it.javaClass })
        main.tapTab(4)
        pass(0)
        assertEquals(listOf(HomeMeFragment::class.java), fragments.filter { !it.isHidden }.map { it.javaClass })

        // The ads popup (banner type 3) opens its link, the points mall.
        check(main.popups<ShowAdsPopupWin>().single().findViewById<View>(R.id.mImgCover).performClick())
        // Tapping the cover starts IntegralMallActivity from main and also removes the popup.
        next<IntegralMallActivity>(main)
        assertTrue(main.popups<ShowAdsPopupWin>().isEmpty())

        // The first back press only shows a toast and keeps the activity; the second one finishes
        // it.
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
        // A new user gets the coupon popup and never the ads popup.
        assertTrue(main.popups<ShowAdsPopupWin>().isEmpty())
        check(main.popups<ShowNewUserCouponPopupWin>().single().findViewById<View>(R.id.mBtnConfirm).performClick())
        next<MyCouponActivity>(main)
    }

    @Test
    fun meTabShowsTheProfileMasksThePhoneAndTheNewGift() {
        // User 10's backend row supplies the nickname, phone and counts checked below.
        login(10)
        val main = main()
        main.tapTab(4)
        until { main.popups<ShowNewGiftPopupWin>().isNotEmpty() }
        // The phone keeps its first three and last four digits, with four asterisks between them.
        assertTrue(texts().containsAll(listOf("游泳的阿杰", "138****3813", "关注（2）", "粉丝（7）", "35.5", "80")))
        assertEquals(1, main.popups<ShowNewGiftPopupWin>().size)
        check(main.popups<ShowNewGiftPopupWin>().single().findViewById<View>(R.id.mBtnConfirm).performClick())
        next<MyGiftActivity>(main)

        // The gift was read: a later visit asks the backend again and shows no popup.
        assertEquals(0, Backend.row("users", 10).int("has_new_gift"))
        // The current instance is kept so the identity check below can tell when the me tab has
        // fetched a new user object.
        val cached = UserUtil.user
        // Leaving the me tab and coming back makes it load the user again.
        main.tapTab(2)
        main.tapTab(4)
        until { UserUtil.user !== cached }
        pass(1000)
        // With has_new_gift now 0, the popup stays away.
        assertTrue(main.popups<ShowNewGiftPopupWin>().isEmpty())
    }

    @Test
    fun meTabLoggedOutOpensTheLoginScreen() {
        val main = main()
        main.tapTab(4)
        // peekNextStartedActivity leaves the intent queued, so next can still take it.
        until { shadowOf(main).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        next<LoginActivity>(main)
        // Its menu asks for a login too.
        ShadowToast.reset()
        tapRow(main.findViewById(R.id.mRvMenu), "我的卡券")
        assertEquals("请登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun homeLocatesAndListsTheCitysStadiumsWithBannersTypesAndTheLuckyDraw() {
        // locate() must run before mainWithHome(), which starts the screen that reads the
        // location.
        locate()
        val main = mainWithHome()
        untilListed(8)
        assertEquals(listOf("福田体育公园篮球馆", "深圳湾羽毛球中心", "南山游泳馆"), stadiums.take(3))
        assertEquals("深圳市", home.findViewById<TextView>(R.id.mTvSortCity).text.toString())
        // The stored city code is the city's 440300, not the district's 440305. The coordinates
        // lose trailing zeros, so 22.5300 becomes 22.53.
        assertEquals(listOf("440300", "22.53", "113.94"), listOf("city_code", "city_latitude", "city_longitude").map { SharedPreferenceUtil.getInstance().get(it) })
        // The banner indicator starts on the first of three banners.
        assertEquals("1/3", home.findViewById<TextView>(R.id.mTvIndicator).text.toString())
        // The types come from the backend into the shared stadiumTypeList.
        assertEquals(listOf("全部类型", "篮球", "羽毛球", "游泳", "足球", "网球", "育少"), stadiumTypeList.map { it.type_name })
        until { home.findViewById<View>(R.id.mViewLuckyDraw).isShown }
        pass(100)
        check(list.getChildAt(1).performClick())
        // nextStartedActivity removes the intent from the shadow's queue, unlike
        // peekNextStartedActivity.
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(listOf(StadiumDetailActivity::class.java.name, 2), listOf(detail.component!!.className, detail.getIntExtra("stadium_id", 0)))
    }

    @Test
    fun failedFixCancelledListsEveryCityAndLoadMoreKeepsThePriceSort() {
        // No location.* property is set in this test, so locating fails and its dialog appears.
        mainWithHome()
        until { texts().contains("定位失败") }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // After the dialog is cancelled, the list draws on every city, ten rows on the first page.
        untilListed(10)
        assertTrue(stadiums.containsAll(listOf("天河体育中心篮球场", "越秀羽毛球馆", "福田体育公园篮球馆")))
        // Prices are read from the adapter rows; a price that does not parse as a number counts as
        // 0.0.
        val prices = { rows<Stadium>(homeTab).map { it.price.toDoubleOrNull() ?: 0.0 } }
        check(home.findViewById<View>(R.id.mLlSortValue).performClick())
        // The wait needs all ten rows back and in ascending price order.
        until { prices().size == 10 && prices() == prices().sorted() }
        // Scrolling to the end loads another page, and the rows it appends must keep the ascending
        // order.
        scrollToEnd()
        until { stadiums.size > 10 }
        assertEquals(prices().sorted(), prices())
        // After paging, the last row has the highest price, 罗湖足球公园.
        assertEquals("罗湖足球公园", stadiums.last())
    }

    @Test
    fun relocatingWithoutTheLocationPermissionAsksForItAgain() {
        val main = main()
        // RxPermissions asks through a headless fragment tagged RxPermissions on the platform
        // fragment manager, so finding it means a request is pending.
        val request = { main.fragmentManager.findFragmentByTag("RxPermissions") }
        until { request() != null }
        // The result -1 is PackageManager.PERMISSION_DENIED.
        request()!!.onRequestPermissionsResult(42, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(-1))
        // Once the denial is answered, the request fragment is removed and a message starting with
        // 权限被拒绝 is shown.
        until { request() == null && texts().any { it.startsWith("权限被拒绝") } }
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeReserveFragment>().single().view!!
        check(home.findViewById<View>(R.id.mLlSortCity).performClick())
        pass(100)
        click(R.id.mTvRelocate)
        // Relocating from the city picker adds a new request fragment.
        until { request() != null }
    }

    @Test
    fun aRecreatedMainScreenHoldsEachTabOnce() {
        // recreate() destroys the activity and rebuilds it from its saved state, so a tab added
        // twice would show up here.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().recreate().get()
        val fragments = main.supportFragmentManager.fragments.filterIsInstance<BaseMvpFragment<*>>()
        // Six fragments means one per bottom-bar tab.
        assertEquals(6, fragments.size)
        assertEquals(listOf(HomeReserveFragment::class.java), fragments.filter { !it.isHidden }.map { it.javaClass })
    }

    @Test
    fun cityPickerNarrowsToADistrictAndTheSearchTakesIt() {
        locate()
        val main = mainWithHome()
        untilListed(8)
        check(home.findViewById<View>(R.id.mLlSortCity).performClick())
        pass(100)
        (view(R.id.mEtCitySearch) as EditText).setText("深圳")
        // Typing 深圳 narrows the city list before the row is tapped, and the tap opens the district
        // popup.
        tapRow(view(R.id.mRvCities) as RecyclerView, "深圳市")
        val districts = main.popups<SelectDistrictPopupWin>().single()
        // Picking 南山区 reloads the list for that district alone, three stadiums.
        tapRow(districts.findViewById(R.id.mRvDistrict), "南山区")
        untilListed(3)
        assertEquals(listOf("深圳湾羽毛球中心", "南山游泳馆", "蛇口儿童游泳学校"), stadiums)
        assertEquals("南山区", home.findViewById<TextView>(R.id.mTvSortCity).text.toString())
        check(home.findViewById<View>(R.id.mRlSearch).performClick())
        val search = shadowOf(main).nextStartedActivity
        // The search screen receives the district's code and name, not the city's.
        assertEquals(listOf(SearchStadiumActivity::class.java.name, "440305", "南山区"),
            listOf(search.component!!.className, search.getStringExtra("city_code"), search.getStringExtra("city_name")))
    }

    @Test
    fun mapTabShowsTheStadiumsNearTheFixSearchesByNameAndRelocates() {
        locate()
        val main = mainWithHome()
        untilListed(8)
        main.tapTab(1)
        pass(0)
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<HomeMapFragment>().single()
        val map = fragment.view!!
        val mapView = map.findViewById<ViewGroup>(R.id.mMapView)
        // Markers are ImageView children of the map view, told apart by contentDescription. The
        // own-location marker, described 定位, is excluded, so only stadium markers remain.
        fun markers() = (0 until mapView.childCount).mapNotNull { (mapView.getChildAt(it) as? ImageView)?.contentDescription?.toString() }.filter { it != "定位" }
        // All eight stadiums near the location get markers.
        until { markers().size == 8 }
        // The own-location marker opens no stadium's window.
        (0 until mapView.childCount).map { mapView.getChildAt(it) }.first { it is ImageView && it.contentDescription == "定位" }.performClick()
        val search = map.findViewById<EditText>(R.id.mEtSearch)
        search.setText("游泳")
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search for 游泳 leaves only the markers described 3 and 8.
        until { markers() == listOf("3", "8") }

        // The city picker's 重新定位 locates again; the loading shown meanwhile closes with the fix.
        check(map.findViewById<View>(R.id.mLlSelectCity).performClick())
        pass(100)
        click(R.id.mTvRelocate)
        // The picker shows the located city once the new location arrives.
        until { textsIn(view(R.id.mTvLocatedCity)) == listOf("深圳市") }
        // mLoadingDialog is private, so it is read by reflection.
        assertFalse(ReflectionHelpers.getField<android.app.Dialog>(fragment, "mLoadingDialog").isShowing)
    }

    @Test
    fun courseTabListsCoursesByTypeAndPages() {
        // Adds ten copies of course 502, titled 瑜伽小课0 to 瑜伽小课9; deepCopy leaves the stored row
        // unchanged.
        repeat(10) { Backend.insert("courses", Backend.row("courses", 502).deepCopy().apply { addProperty("title", "瑜伽小课$it") }) }
        val main = main()
        main.tapTab(0)
        pass(0)
        val tab = main.supportFragmentManager.fragments.filterIsInstance<HomeCourseFragment>().single()
        val titles = { rows<Course>(tab).map { it.title } }
        until { titles().size == 10 }
        // The last copy inserted heads the first page.
        assertEquals("瑜伽小课9", titles().first())
        scrollToEnd(listIn(tab))
        // The second page adds four rows, making 10 + 4 = 14 in all.
        until { titles().size == 14 }
        assertEquals(listOf("瑜伽进阶体式", "零基础瑜伽入门", "投篮手型纠正", "篮球基础训练营"), titles().takeLast(4))
        // The right sort list filters by type, leaving the two 篮球 courses.
        main.sortBy(tab, R.id.mRlRight, "篮球")
        until { titles() == listOf("投篮手型纠正", "篮球基础训练营") }
        pass(100)
        check(listIn(tab).getChildAt(0).performClick())
        val detail = shadowOf(main).nextStartedActivity
        // After filtering, the first row opens course 501.
        assertEquals(listOf(CourseDetailActivity::class.java.name, 501), listOf(detail.component!!.className, detail.getIntExtra("id", 0)))
    }

    @Test
    fun newsTabPagesAndFiltersByClassifyAndType() {
        // Adds ten copies of news 600, named 篮球快讯0 to 篮球快讯9.
        repeat(10) { Backend.insert("news", Backend.row("news", 600).deepCopy().apply { addProperty("name", "篮球快讯$it") }) }
        val main = main()
        main.tapTab(3)
        pass(0)
        val tab = main.supportFragmentManager.fragments.filterIsInstance<HomeNewsFragment>().single()
        val names = { rows<News>(tab).map { it.name } }
        until { names().size == 10 }
        scrollToEnd(listIn(tab))
        // The first page shows ten items and the second page adds four, 14 in all.
        until { names().size == 14 }
        assertEquals("三人篮球公开赛", names().last())
        // The left list filters by classify; the right filter below narrows that result further,
        // to one item.
        main.sortBy(tab, R.id.mRlLeft, "赛事")
        until { names() == listOf("城市夜跑挑战赛", "三人篮球公开赛") }
        main.sortBy(tab, R.id.mRlRight, "篮球")
        until { names() == listOf("三人篮球公开赛") }
        pass(100)
        check(listIn(tab).getChildAt(0).performClick())
        val detail = shadowOf(main).nextStartedActivity
        // The remaining item opens GameDetailActivity with id 603.
        assertEquals(listOf(GameDetailActivity::class.java.name, 603), listOf(detail.component!!.className, detail.getIntExtra("id", 0)))
    }

    @Test
    fun communityTabIsHostedAndListsArticlesByType() {
        val main = main()
        // Tab 5 is the last of the six, the community tab.
        main.tapTab(5)
        pass(200)
        val tab = main.supportFragmentManager.fragments.filterIsInstance<HomeCommunityFragment>().single()
        val titles = { rows<Article>(tab).map { it.title } }
        // Unfiltered, the tab lists four articles.
        until { titles() == listOf("我的游泳日记", "周末球赛回顾", "三步上篮的要点", "晨练瑜伽十分钟") }
        main.sortBy(tab, R.id.mRlRight, "篮球")
        until { titles() == listOf("周末球赛回顾", "三步上篮的要点") }
        pass(100)
        check(listIn(tab).getChildAt(0).performClick())
        val detail = shadowOf(main).nextStartedActivity
        // The first 篮球 article opens ArticleDetailActivity with id 502.
        assertEquals(listOf(ArticleDetailActivity::class.java.name, 502), listOf(detail.component!!.className, detail.getIntExtra("id", 0)))
    }
}
