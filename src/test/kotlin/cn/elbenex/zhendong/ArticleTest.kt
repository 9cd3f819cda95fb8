/*
 * Drives the app's article, personal-page and fan/follow screens under Robolectric against the
 * in-process Backend, and checks both the text on screen and the Backend rows left afterwards. The
 * top-level helpers locate views by their visible text. textView searches all windows, newest
 * first. row and tap climb from that view to its list row or to its nearest clickable ancestor.
 * shownIn restricts the search to a single activity. Each test logs in, opens a screen with start
 * or picks up the screen a tap opened with next, and waits on until conditions before it asserts.
 */
package cn.elbenex.zhendong

import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import backend.int
import backend.str
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.data.entity.MediaSelectAdd
import cn.elbenex.zhendong.ui.activity.article.ArticleDetailActivity
import cn.elbenex.zhendong.ui.activity.article.MyArticleActivity
import cn.elbenex.zhendong.ui.activity.article.NewArticleActivity
import cn.elbenex.zhendong.ui.activity.article.SearchArticleActivity
import cn.elbenex.zhendong.ui.activity.user.FanAndFollowListActivity
import cn.elbenex.zhendong.ui.activity.user.PersonalInformationActivity
import cn.elbenex.zhendong.wxapi.WXEntryActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The shown TextView whose text is [text], in any window (popups last). */
internal fun AppTest.textView(text: String): TextView {
    // Block until the text is present somewhere before searching, so the lookup below does not
    // fail just because data has not loaded yet.
    until { texts().contains(text) }
    // Windows are searched last-opened first, so a popup's view wins over an identical text on the
    // screen beneath it. The first window with a shown TextView matching the text exactly gives
    // the result, and the call throws if no window has one.
    return windows().reversed().firstNotNullOf { find(it) { v -> v is TextView && v.isShown && v.text.toString() == text } } as TextView
}

/**
 * A depth-first, pre-order search that returns the first view passing the test, checking a group
 * itself before its children. Leaf views that fail the test give null.
 */
internal fun find(view: View, test: (View) -> Boolean): View? = if (test(view)) view
else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

/** The list row that shows [text]. */
internal fun AppTest.row(text: String): View {
    var v: View = textView(text)
    // Climbs from the text's view until its parent is the RecyclerView. The text must therefore
    // sit inside a list, and the view returned is the row as the list holds it.
    while (v.parent !is RecyclerView) v = v.parent as View
    return v
}

/** The texts shown by [activity] alone (finished screens stay in the window list under Robolectric). */
internal fun shownIn(activity: android.app.Activity): List<String> =
    mutableListOf<String>().also { out -> find(activity.window.decorView) { v -> if (v is TextView && v.isShown && v.text.isNotBlank()) out += v.text.toString(); false } }

/** Taps [text] where a user would: on the nearest view around it that takes taps (a list row, a button). */
internal fun AppTest.tap(text: String) {
    var v: View = textView(text)
    // Walks up from the text's view to the first ancestor that has a click listener. The click
    // then lands where the app handles it, not on a label without a listener.
    while (!v.hasOnClickListeners()) v = v.parent as View
    v.performClick()
}

/**
 * The text of the most recent toast, or null if none was shown. A toast from an earlier step stays
 * the latest until a new one is shown.
 */
internal fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/** Articles, the personal page, fans and follows. */
@Config(qualifiers = "w360dp-h1400dp")
class ArticleTest : AppTest() {

    /** A count of the detail's bottom bar (comment rows above it have views of the same ids). */
    private fun ArticleDetailActivity.count(id: Int) = findViewById<View>(R.id.mLlBottom).findViewById<TextView>(id).text.toString()

    // Waits until this activity itself shows the comment header. Text from an earlier detail
    // screen left in the window list cannot satisfy the wait.
    private fun detail(id: Int): ArticleDetailActivity =
        start<ArticleDetailActivity>(Intent().putExtra("id", id)).also { until { shownIn(it).any { t -> t.startsWith("评论（") } } }

    @Test
    fun readerLikesCollectsLikesACommentSharesAndTipsFromTheBalance() {
        // User 1 reads article 500 and likes one of its comments.
        login(1)
        // An article opened before stays beneath; the share counts for 500 alone.
        detail(501)
        val activity = detail(500)
        assertTrue(texts().containsAll(listOf("晨练瑜伽十分钟", "瑜伽小雅", "每天早上十分钟，唤醒身体。", "已有1 人打赏", "动作讲得很清楚。")))
        // Bottom-bar counts as loaded: collections 1, likes 1, shares 2, comments 2.
        assertEquals(listOf("1", "1", "2", "2"), listOf(R.id.mTvCollectionCount, R.id.mTvGoodCount, R.id.mTvShareCount, R.id.mTvCommentsCount).map { activity.count(it) })
        // Like and collect toggle against the loaded state. Collections fall from 1 to 0 because
        // user 1 had already collected the article, and likes rise from 1 to 2.
        click(R.id.mRlGood)
        click(R.id.mRlCollect)
        // An article like is a favors row of type 2. Un-collecting must remove user 1's favorites
        // row of type 2.
        until { Backend.rows("favors").any { it.int("user_id") == 1 && it.int("target_id") == 500 && it.int("type") == 2 } &&
            Backend.rows("favorites").none { it.int("user_id") == 1 && it.int("type") == 2 } }
        assertEquals(listOf("0", "2"), listOf(activity.count(R.id.mTvCollectionCount), activity.count(R.id.mTvGoodCount)))
        // Clicking the like view inside the comment's row records a favors row of type 4 with
        // target 501.
        row("动作讲得很清楚。").findViewById<View>(R.id.mLlGood).performClick()
        until { Backend.rows("favors").any { it.int("user_id") == 1 && it.int("target_id") == 501 && it.int("type") == 4 } }

        click(R.id.mRlShare)
        // Sharing opens WXEntryActivity. The share count goes from 2 to 3 only after that screen
        // has been taken with next.
        until { shadowOf(activity).peekNextStartedActivity() != null }
        next<WXEntryActivity>(activity)
        until { activity.count(R.id.mTvShareCount) == "3" }
        assertEquals(3, Backend.row("articles", 500).int("share_count"))

        // The tip flow: open the reward panel, confirm the preset amount, choose the balance,
        // confirm payment.
        click(R.id.mViewReward)
        click(R.id.mBtnConfirm)
        click(R.id.mRlBalance)
        click(R.id.mBtnConfirm)
        until { toast() == "支付成功！" }
        // A successful tip raises both the shown tipper count and Backend's reward_count from 1 to
        // 2.
        assertTrue(texts().contains("已有2 人打赏"))
        assertEquals("199.90", Backend.row("users", 1).str("money"))
        assertEquals(2, Backend.row("articles", 500).int("reward_count"))
        // The article opened first is not credited with the share.
        assertEquals(0, Backend.row("articles", 501).int("share_count"))
    }

    @Test
    fun refusedLikeShowsTheMessageAndTheLoadedCountAgainAndAShortBalanceRefusesTheTip() {
        // Not logged in. The like count goes up to 2 at once, then returns to the loaded 1 after
        // the login toast.
        val reader = detail(500)
        click(R.id.mRlGood)
        assertEquals("2", reader.count(R.id.mTvGoodCount))
        until { toast() == "请登录" }
        assertEquals("1", reader.count(R.id.mTvGoodCount))

        // User 52 picks a ￥6.66 tip. The refused payment leaves the balance at 5.00.
        login(52)
        detail(500)
        click(R.id.mViewReward)
        tap("￥6.66")
        click(R.id.mBtnConfirm)
        click(R.id.mRlBalance)
        click(R.id.mBtnConfirm)
        until { toast() == "余额不足" }
        assertEquals("5.00", Backend.row("users", 52).str("money"))
    }

    @Test
    fun authorOpensHerPostFromHerListEditsItAndDeletesIt() {
        login(1)
        // User 1 opens her own article 503 from her list, edits its title, then deletes it.
        val list = start<MyArticleActivity>()
        until { texts().contains("我的游泳日记") }
        tap("我的游泳日记")
        var detail = next<ArticleDetailActivity>(list)
        until { texts().contains("今天游了一千米。") }
        assertTrue(texts().containsAll(listOf("游泳", "修改", "删除")))
        // The share bar is hidden on one's own article, while the edit and delete actions are
        // shown.
        assertFalse(detail.findViewById<View>(R.id.mLlShare).isShown)

        click(R.id.mTvUpdate)
        val edit = next<NewArticleActivity>(detail)
        assertEquals("我的游泳日记", (view(R.id.mEtTitle) as EditText).text.toString())
        (view(R.id.mEtTitle) as EditText).setText("我的游泳日记（二）")
        click(R.id.mBtPublish)
        // Publishing an edit finishes the editor, writes the title to article 503 and opens a
        // fresh detail screen above the old one.
        until { edit.isFinishing }
        assertEquals("修改成功！", toast())
        assertEquals("我的游泳日记（二）", Backend.row("articles", 503).str("title"))
        detail = next<ArticleDetailActivity>(detail)
        until { shownIn(detail).contains("我的游泳日记（二）") }
        assertTrue(detail.findViewById<View>(R.id.mLlUpdate).isShown)

        click(R.id.mTvDelete)
        // Delete asks for confirmation first. Deleting removes row 503, finishes the detail
        // screen, and the list beneath drops the title.
        click(R.id.mTvComfirm)
        until { detail.isFinishing }
        assertEquals("删除成功！", toast())
        assertTrue(Backend.rows("articles").none { it.int("id") == 503 })
        until { !shownIn(list).contains("我的游泳日记") }
    }

    @Test
    fun newPostChecksEachFieldThenIsPublishedListedAndRead() {
        login(1)
        val activity = start<NewArticleActivity>()
        // Each publish attempt returns the latest toast. The checks come in this order: title,
        // cover, type, content, then incomplete content blocks.
        val publish = { click(R.id.mBtPublish); toast() }
        assertEquals("请先添加标题", publish())
        (view(R.id.mEtTitle) as EditText).setText("周末约球")
        assertEquals("请先添加封面", publish())
        click(R.id.mFlCover)
        // The picked media reaches the editor as a MediaSelectAdd event on EventBus. An .mp4 cover
        // switches on the video preview.
        EventBus.getDefault().post(MediaSelectAdd(listOf("https://img.example.com/up/cover.mp4")))
        assertTrue(activity.findViewById<View>(R.id.mFlVideoFake).isShown)
        assertEquals("请选择类型", publish())
        tap("羽毛球")
        assertEquals("您还未添加内容", publish())
        // Adding an image block with no text and no image makes the content incomplete.
        click(R.id.mRlAdd)
        click(R.id.mTvImage)
        assertEquals("您还有详情内容未添加完整", publish())
        see { shown(R.id.mEtContent).isNotEmpty() }
        type(R.id.mEtContent, "周六下午两点，体育馆见。")
        click(R.id.mImg)
        EventBus.getDefault().post(MediaSelectAdd(listOf("https://img.example.com/up/court.jpg")))
        click(R.id.mBtPublish)
        until { activity.isFinishing }
        // Because the cover is a video, the post is saved with type 3 and the success toast
        // mentions review.
        assertEquals("发布成功！您提交的视频内容正在审核中，审核通过将自动发布", toast())
        val post = Backend.rows("articles").last()
        assertEquals(listOf(1, 3, "https://img.example.com/up/cover.mp4"), listOf(post.int("user_id"), post.int("type"), post.str("cover")))
        // The image picked for the block is stored as the image field of the first content_item
        // entry.
        assertEquals("https://img.example.com/up/court.jpg", post["content_item"].asJsonArray[0].asJsonObject.str("image"))

        val mine = start<MyArticleActivity>()
        until { shownIn(mine).contains("周末约球") }
        tap("周末约球")
        val read = next<ArticleDetailActivity>(mine)
        until { shownIn(read).containsAll(listOf("周六下午两点，体育馆见。", "羽毛球")) }
    }

    @Test
    fun myPostsAndCollectedPostsAreListedByTab() {
        login(1)
        val activity = start<MyArticleActivity>()
        until { texts().contains("我的游泳日记") }
        assertFalse(texts().contains("晨练瑜伽十分钟"))
        activity.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(1)!!.select()
        until { texts().contains("晨练瑜伽十分钟") && !texts().contains("我的游泳日记") }
        tap("晨练瑜伽十分钟")
        val detail = next<ArticleDetailActivity>(activity)
        until { shownIn(detail).contains("每天早上十分钟，唤醒身体。") }
        // The share bar shows on another user's article, unlike the author's own view.
        assertTrue(detail.findViewById<View>(R.id.mLlShare).isShown)
    }

    @Test
    fun searchFindsPostsByKeywordAndKeepsTheHistoryPerUser() {
        login(1)
        val activity = start<SearchArticleActivity>()
        // Sets the keyword and clicks the search field, which runs the search.
        val search = { key: String -> (view(R.id.mEtSearch) as EditText).setText(key); click(R.id.mEtSearch) }
        search("篮")
        until { texts().contains("三步上篮的要点") }
        assertFalse(texts().contains("晨练瑜伽十分钟"))
        search("猫牛式")
        until { texts().contains("晨练瑜伽十分钟") && !texts().contains("三步上篮的要点") }
        tap("晨练瑜伽十分钟")
        // Tapping a result starts the detail screen with that article's id, 500.
        assertEquals(500, shadowOf(activity).nextStartedActivity.getIntExtra("id", 0))
        search("足球夜跑")
        until { texts().contains("没有找到相关帖子") }
        // History is saved per user under "article_" plus the user id, newest first. The three
        // searches above give ["足球夜跑","猫牛式","篮"].
        assertEquals("[\"足球夜跑\",\"猫牛式\",\"篮\"]", SharedPreferenceUtil.getInstance().get("article_1"))

        // Back from the results shows the history terms. Tapping a term searches for it again.
        activity.onBackPressed()
        assertTrue(texts().containsAll(listOf("足球夜跑", "猫牛式", "篮")))
        tap("篮")
        until { texts().contains("三步上篮的要点") }
        activity.onBackPressed()
        login(52)
        // User 52 starts with an empty history, so user 1's terms are not shared with other users.
        assertFalse(shownIn(start<SearchArticleActivity>()).contains("猫牛式"))
        login(1)
        activity.findViewById<View>(R.id.mFlClear).performClick()
        assertFalse(shownIn(activity).contains("猫牛式"))
        // Clearing empties both the shown history and the stored value.
        assertEquals("", SharedPreferenceUtil.getInstance().get("article_1"))
    }

    @Test
    fun anotherUsersPageShowsProfileCoursesAndPostsAndFollowsAndUnfollows() {
        login(1)
        // User 1 views user 50's page. User 1 already follows user 50, so the button starts as
        // followed.
        val activity = start<PersonalInformationActivity>(Intent().putExtra("id", 50))
        until { texts().contains("篮球教练老李") }
        assertTrue(texts().containsAll(listOf("已实名认证", "已关注", "186 cm", "80 kg", "篮球改变生活", "男", "150")))
        assertEquals(listOf("3", "2"), listOf(text(R.id.mTvFan), text(R.id.mTvFollow)))
        click(R.id.mBtnFollow)
        until { text(R.id.mBtnFollow) == "关注" }
        // Unfollowing deletes the follows row and lowers user 1's focus_count to 2. Following
        // again raises user 50's follow_count to 3.
        assertTrue(Backend.rows("follows").none { it.int("user_id") == 1 && it.int("target_id") == 50 })
        assertEquals(2, Backend.row("users", 1).int("focus_count"))
        click(R.id.mBtnFollow)
        until { text(R.id.mBtnFollow) == "已关注" }
        assertEquals(3, Backend.row("users", 50).int("follow_count"))

        val tabs = activity.findViewById<TabLayout>(R.id.mTabLayout)
        tabs.getTabAt(1)!!.select()
        // Tab 1 lists user 50's courses and tab 2 user 50's posts. Only their own items may appear
        // in either.
        pass(200)
        until { texts().contains("篮球基础训练营") }
        assertFalse(texts().contains("核心力量训练"))
        tabs.getTabAt(2)!!.select()
        until { texts().contains("三步上篮的要点") }
        assertFalse(texts().contains("晨练瑜伽十分钟"))
    }

    @Test
    fun fansAndFollowsFollowBackAndUnfollow() {
        login(1)
        // Opened on fans, with 5 fans and 3 follows. Following a fan back raises follows to 4.
        // Unfollowing one followed user in tab 1 removes that row and brings follows back to 3,
        // matching Backend's focus_count.
        val activity = start<FanAndFollowListActivity>(Intent().putExtra("type", 1))
        until { texts().contains("粉丝(5)") && texts().contains("关注(3)") }
        assertEquals("互相关注", (row("篮球教练老李").findViewById<TextView>(R.id.mTvState)).text.toString())
        row("跑者阿杰").findViewById<View>(R.id.btnFollow).performClick()
        until { texts().contains("关注(4)") }
        assertEquals("关注成功！", toast())
        activity.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(1)!!.select()
        until { texts().contains("跑者阿杰") && texts().contains("瑜伽小雅") }
        row("瑜伽小雅").findViewById<View>(R.id.mTvState).performClick()
        until { texts().contains("关注(3)") && !texts().contains("瑜伽小雅") }
        assertEquals("取消关注成功", toast())
        assertEquals(3, Backend.row("users", 1).int("focus_count"))
    }
}
