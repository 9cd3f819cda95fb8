/*
 * Opens news and event screens with an id extra built by item(), reads what they show, and checks
 * the rows their actions write in the in-memory Backend. Tests that need other data change it
 * before the screen loads, as with the extra enrol rows, or while a retry popup waits, as with the
 * news row for id 699. Either way, the next request sees the change. Some tests switch users with
 * login in the middle of the test.
 */
package cn.elbenex.zhendong

import android.Manifest
import android.content.Intent
import backend.Backend
import backend.int
import backend.with
import cn.elbenex.zhendong.ui.activity.news.GameDetailActivity
import cn.elbenex.zhendong.ui.activity.news.MyNewsActivity
import cn.elbenex.zhendong.ui.activity.news.NewsDetailActivity
import cn.elbenex.zhendong.ui.activity.news.SearchNewsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** News and events. */
@Config(qualifiers = "h1600dp")
class NewsTest : AppTest() {

    /**
     * item builds an explicit Intent for the given screen class, carrying the integer id extra the
     * detail screens read.
     */
    private fun item(screen: Class<*>, id: Int) = Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id)

    @Test
    fun readANewsItemCollectAndShareIt() {
        login()
        start<NewsDetailActivity>(item(NewsDetailActivity::class.java, 600))
        see { text(R.id.mTvTitle) == "社区篮球联赛开幕" }
        assertTrue(text(R.id.mTvContent).contains("十六支队伍参赛"))
        assertEquals("收藏(0)", text(R.id.mTvCollectionCount))
        click(R.id.mLlCollect)
        see { text(R.id.mTvCollectionCount) == "收藏(1)" }
        click(R.id.mLlTransfer)
        weChatReturns()
        // One share shows 4 forwards, and the news row's share_count also reads 4.
        see { text(R.id.mTvTransferCount) == "转发(4)" }
        assertEquals(4, Backend.row("news", 600).int("share_count"))
    }

    @Test
    fun aFailedLoadOffersARetry() { // the retry popup is shown
        // Runs without login. Id 699 has no news row yet, so the load fails and the retry popup
        // appears.
        start<NewsDetailActivity>(item(NewsDetailActivity::class.java, 699))
        see { texts().contains("网络解析出错，是否重新获取数据？") }
        // Row 602, given id 699 through with(), is added to the news table while the popup waits,
        // so the retried load finds a row for 699.
        Backend.table("news").add(Backend.row("news", 602).with("id", 699))
        click(R.id.mTvComfirm)
        see { text(R.id.mTvTitle) == "青少年足球训练营开始招募" }
    }

    @Test
    fun joinAnEventShareItAndCallItsContact() {
        login()
        val screen = start<GameDetailActivity>(item(GameDetailActivity::class.java, 601))
        see { text(R.id.mTvCity) == "杭州市 浙江省" }
        assertEquals(listOf("报名截止时间：2099-04-25", "未开始", "立即报名"), listOf(text(R.id.mTvLimiTime), text(R.id.mTvState), text(R.id.mBtnJoin)))
        click(R.id.mBtnJoin)
        see { text(R.id.mBtnJoin) == "报名成功" }
        seeToast("报名成功！")
        assertTrue(Backend.rows("news_enrolls").any { it.int("user_id") == 1 && it.int("news_id") == 601 })
        click(R.id.mLlTransfer)
        weChatReturns()
        see { text(R.id.mTvTransferCount) == "9" }
        click(R.id.mLlCall)
        // The call popup is already up when the permission is granted; confirming it then starts
        // the dial intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        assertTrue(texts().contains("是否拨打电话：0571-88000001 ？"))
        click(R.id.mTvComfirm)
        see { shadowOf(screen).peekNextStartedActivity()?.data?.toString() == "tel:0571-88000001" }
        // peekNextStartedActivity leaves the intent queued while see polls; nextStartedActivity
        // then removes it to check its action.
        assertEquals(Intent.ACTION_CALL, shadowOf(screen).nextStartedActivity.action)
    }

    @Test
    fun aFullEventIsRefusedAndAClosedOneCannotBeJoined() {
        // Users 61 and 62 are enrolled in event 601 before login, so user 1 is refused and the
        // button keeps its join label.
        for (user in listOf(61, 62)) Backend.table("news_enrolls").add(Backend.gson.toJsonTree(mapOf("user_id" to user, "news_id" to 601)))
        login()
        start<GameDetailActivity>(item(GameDetailActivity::class.java, 601))
        see { text(R.id.mTvCity) == "杭州市 浙江省" }
        click(R.id.mBtnJoin)
        seeToast("报名人数已满")
        assertEquals("立即报名", text(R.id.mBtnJoin))
        // Event 603 has closed sign-up: its button shows the ended label and cannot be clicked.
        login(60)
        start<GameDetailActivity>(item(GameDetailActivity::class.java, 603))
        see { text(R.id.mBtnJoin) == "报名结束" }
        assertEquals(false, view(R.id.mBtnJoin).isClickable)
    }

    @Test
    fun myNewsListsJoinedAndCollectedItems() {
        login()
        val screen = start<MyNewsActivity>()
        see { textsOf(R.id.mTvTitle) == listOf("三人篮球公开赛") }
        assertEquals(listOf("已结束"), textsOf(R.id.mTvState))
        // tab(1) switches to the second tab, the collected items, which replaces the joined list.
        tab(1)
        see { textsOf(R.id.mTvTitle) == listOf("青少年足球训练营开始招募") }
        clickText("青少年足球训练营开始招募")
        next<NewsDetailActivity>(screen)
    }

    @Test
    fun searchKeepsTheKeywordThroughTheFiltersAndOpensAnEvent() {
        login()
        val screen = start<SearchNewsActivity>()
        see { textsOf(R.id.mTvTitle).size == 4 }
        // The keyword stays applied while the filters change. 篮球 gives two items; the 赛事 filter
        // cuts that to one event; the sport 跑步 gives none; the sport 篮球 brings the event back.
        type(R.id.mEtSearch, "篮球")
        see { textsOf(R.id.mTvTitle) == listOf("社区篮球联赛开幕", "三人篮球公开赛") }
        click(R.id.mRlLeft)
        clickText("赛事")
        see { textsOf(R.id.mTvTitle) == listOf("三人篮球公开赛") }
        click(R.id.mRlRight)
        clickText("跑步")
        see { textsOf(R.id.mTvTitle).isEmpty() }
        click(R.id.mRlRight)
        clickText("篮球")
        see { textsOf(R.id.mTvTitle) == listOf("三人篮球公开赛") }
        // The event row's button shows 报名成功, the state user 1 has for it.
        assertEquals(listOf("报名成功"), textsOf(R.id.mBtnApplyNow))
        clickText("三人篮球公开赛")
        next<GameDetailActivity>(screen)
    }
}
