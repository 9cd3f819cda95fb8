/*
 * Drives the stadium detail, comment list, reply and rating screens under Robolectric and checks
 * what they show against rows the backend records. Each test logs in, then starts or follows
 * screens. Between steps, `until` waits for asynchronous answers to land. Where Robolectric does
 * not carry an activity hand-off on its own, the test builds the next activity itself or feeds
 * back a result. Backend rows are read both to seed a screen (the booking) and to check the writes
 * a tap caused.
 */
package cn.elbenex.zhendong

import android.Manifest
import android.content.Intent
import android.view.MotionEvent
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import backend.Backend
import backend.StadiumRoutes
import backend.int
import backend.str
import cn.elbenex.zhendong.data.entity.AppointmentDetail
import cn.elbenex.zhendong.data.entity.MediaSelectAdd
import cn.elbenex.zhendong.ui.activity.UploadMediaByAlbumActivity
import cn.elbenex.zhendong.ui.activity.stadium.CommentListActivity
import cn.elbenex.zhendong.ui.activity.stadium.CommentReplyActivity
import cn.elbenex.zhendong.ui.activity.stadium.NewCommentActivity
import cn.elbenex.zhendong.ui.activity.stadium.StadiumDetailActivity
import cn.elbenex.zhendong.wxapi.WXEntryActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A stadium's detail, its comments and replies, an article's comments, rating a booking. */
@Config(qualifiers = "h4000dp")
class StadiumCommentTest : StadiumAppTest() {

    /**
     * A getter rather than a stored value, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The detail as a list row opens it. */
    private fun detail(id: Int) = start<StadiumDetailActivity>(Intent(app, StadiumDetailActivity::class.java).putExtra("stadium_id", id))

    /**
     * Reads the text of the view that `view` finds for [id]; this fails with a cast error if that
     * view is not a TextView.
     */
    private fun text(id: Int) = (view(id) as TextView).text.toString()

    /** A finger's tap at the middle of [v], through its window as a touch comes. */
    private fun touch(v: android.view.View) {
        // The window coordinates plus half the size give the centre: a 80×40 view at (100, 200) is
        // tapped at (140, 220).
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // Dispatching through the root sends the event through the hierarchy's touch handling,
            // which `performClick` would skip.
            v.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + v.width / 2f, at[1] + v.height / 2f, 0))
    }

    /**
     * The detail shows the comments list's `3` count but not every comment: the comment 场地很好，灯光够亮。
     * only appears in the full list of the next test.
     */
    @Test
    fun detailShowsTheStadiumAndTakesLikesCollectionsSharesAndCalls() {
        login(1)
        val screen = detail(1)
        until { texts().contains("福田体育公园篮球馆") }
        assertTrue(texts().containsAll(listOf("广东省 深圳市 福田区", "评论（3）", "4.7", "更衣室干净。", "周末人有点多。")))
        assertFalse(texts().contains("场地很好，灯光够亮。"))
        // the detail lies on the page, above the bar, as wide as the screen
        val content = view(R.id.mContent)
        assertTrue(content.parent === view(R.id.mRlMain) && content.width == content.rootView.width)
        // each comment's name and time stand whole beside the like
        assertTrue(textsOf(R.id.mTvTime).isNotEmpty() && (shown(R.id.mTvName) + shown(R.id.mTvTime)).all { (it as TextView).width >= it.paint.measureText(it.text.toString()) })
        touch(view(R.id.mRlGood))
        click(R.id.mRlCollect)
        // Waits until the backend has recorded both the like and the collection before the bar's
        // counts are read.
        until { StadiumRoutes.marked("favors", 1, 1, 1) == 1 && StadiumRoutes.marked("favorites", 1, 1, 1) == 1 }
        // the bottom bar's counts, not those of the comment rows, which hold views of the same ids
        val bar = view(R.id.mLlBottom)
        assertEquals(listOf("3", "2"), listOf(R.id.mTvGoodCount, R.id.mTvCollectionCount).map { bar.findViewById<TextView>(it).text.toString() })

        click(R.id.mRlShare)
        // Sharing starts an activity on the application. Building `WXEntryActivity` with that
        // intent plays the return that bumps the share count on screen and in the places row.
        until { shadowOf(app).peekNextStartedActivity() != null }
        Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        until { text(R.id.mTvShareCount) == "4" }
        assertEquals(4, Backend.row("places", 1).int("share_count"))

        click(R.id.mTvPhone)
        until { texts().contains("是否拨打电话：0755-83000001 ？") }
        click(R.id.mTvComfirm)
        // the user says no when asked for the phone permission
        until { screen.fragmentManager.findFragmentByTag("RxPermissions") != null }
        // The grant result -1 is `PackageManager.PERMISSION_DENIED`, so the screen takes the
        // refusal path.
        screen.fragmentManager.findFragmentByTag("RxPermissions").onRequestPermissionsResult(42, arrayOf(Manifest.permission.CALL_PHONE), intArrayOf(-1))
        until { texts().contains("权限被拒绝，无法直接拨打电话。") }
        click(R.id.mTvComfirm)
        // With the permission granted up front, the second confirm needs no request and goes
        // straight to the dial intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        click(R.id.mTvPhone)
        until { texts().contains("是否拨打电话：0755-83000001 ？") }
        click(R.id.mTvComfirm)
        until { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals("tel:0755-83000001", shadowOf(screen).nextStartedActivity.dataString)
    }

    /**
     * Likes a comment, replies to it, then replies to one of its replies; the list's reply count
     * must follow.
     */
    @Test
    fun commentsTakeLikesAndRepliesToTheCommentOrToAReply() {
        login(1)
        val screen = detail(1)
        until { texts().contains("福田体育公园篮球馆") }
        click(R.id.mTvMoreComment)
        val list = next<CommentListActivity>(screen)
        until { texts().containsAll(listOf("场地很好，灯光够亮。", "周末人有点多。", "更衣室干净。")) }
        row("场地很好，灯光够亮。").findViewById<android.view.View>(R.id.mLlGood).performClick()
        until { StadiumRoutes.marked("favors", 4, 1, 1) == 1 }

        row("更衣室干净。").performClick()
        val replies = next<CommentReplyActivity>(list)
        until { texts().contains("同感！") }
        click(R.id.mImgSend)
        // An empty box is rejected locally with a toast and nothing is posted.
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast())
        (view(R.id.mEtComment) as EditText).setText("谢谢")
        click(R.id.mImgSend)
        until { texts().containsAll(listOf("谢谢", "回复(2)")) }
        row("同感！").findViewById<android.view.View>(R.id.mImgHead).performClick()
        // Tapping a reply's avatar retargets the box at that reply's author.
        assertEquals("@游泳的小林", text(R.id.mTvReplyWho))
        (view(R.id.mEtComment) as EditText).setText("一起来打球")
        click(R.id.mImgSend)
        until { texts().contains("回复(3)") }
        val reply = Backend.rows("comment_replies").last()
        // The last stored reply carries reply_type 2 and names the replied author (32) as
        // to_user_id, with the logged-in user 1 as its sender.
        assertEquals(listOf(2, 32, 1), listOf(reply.int("reply_type"), reply.int("to_user_id"), reply.int("user_id")))
        row("同感！").findViewById<android.view.View>(R.id.mLlGood).performClick()
        until { StadiumRoutes.marked("favors", 5, 1, 1) == 1 }

        replies.onBackPressed()
        // Robolectric does not deliver results on its own, so the replies screen's result intent
        // is handed to the list with code 200.
        shadowOf(list).receiveResult(replies.intent, 200, shadowOf(replies).resultIntent)
        // The row is looked up in the list's own window, since the replies screen may still hold a
        // row with the same text.
        until { row("更衣室干净。", list.window.decorView).findViewById<TextView>(R.id.mTvReplyCount).text == "回复(3)" }
    }

    /**
     * Type 2 with an id of 501 opens the list as an article's comments, starting from zero.
     */
    @Test
    fun anArticlesCommentBoxPostsAComment() {
        login(1)
        start<CommentListActivity>(Intent(app, CommentListActivity::class.java).putExtra("type", 2).putExtra("stadium_id", 501).putExtra("comment_count", 0))
        // its first (empty) page lands before the post, else it could land last and clear the new comment
        until { !ShadowDialog.getLatestDialog().isShowing }
        click(R.id.mImgSend)
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast())
        (view(R.id.mEtComment) as EditText).setText("写得真好")
        click(R.id.mImgSend)
        // The new comment, the count raised to 1 and the poster's name all show without reopening
        // the screen.
        until { texts().containsAll(listOf("写得真好", "评论（1）", "跑步的小王")) }
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ratingAFinishedBookingWithPhotosClosesIt() {
        login(1)
        // The booking is rebuilt from backend row 300 into the same entity the app passes as the
        // "data" extra.
        val booking = Backend.gson.fromJson(Backend.row("appointments", 300), AppointmentDetail::class.java)
        val intent = Intent(app, NewCommentActivity::class.java).putExtra("data", booking)
        var screen = start<NewCommentActivity>(intent)
        click(R.id.mBtnConfirm)
        assertEquals("评价内容不能为空！", ShadowToast.getTextOfLatestToast())
        click(R.id.mImgAdd)
        val album = shadowOf(screen).nextStartedActivity
        // The add button opens the album picker, allowed up to 9 items.
        assertEquals(listOf(UploadMediaByAlbumActivity::class.java.name, "9"), listOf(album.component!!.className, "${album.getIntExtra("count", 0)}"))
        // what the album screen posts once the picked photo is uploaded
        EventBus.getDefault().post(MediaSelectAdd(listOf("https://img.example/court.jpg")))
        // One uploaded photo out of nine shows as （1/9）.
        until { texts().contains("（1/9）") }
        screen.findViewById<RatingBar>(R.id.mRatingBar).rating = 3f
        (view(R.id.mEtContent) as EditText).setText("灯光很好")
        click(R.id.mBtnConfirm)
        until { screen.isFinishing }
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast())
        val rated = Backend.row("appointments", 300)
        // Rating moves the booking to status 4, and the comment saved with it keeps the photo's
        // address.
        assertEquals(4, rated.int("status"))
        assertEquals(listOf("https://img.example/court.jpg"), rated.getAsJsonObject("appointment_comment").getAsJsonArray("images").map { it.asString })

        // Reopening with the same, now stale, extra lets the backend refuse a second rating.
        screen = start(intent)
        (view(R.id.mEtContent) as EditText).setText("再评一次")
        click(R.id.mBtnConfirm)
        until { ShadowToast.getTextOfLatestToast() == "该订单不能评价" }

        val stadium = detail(1)
        // The stadium detail now counts the fourth comment and shows the new score 4.3 and the
        // text.
        until { shownIn(stadium).containsAll(listOf("灯光很好", "评论（4）", "4.3")) }
    }
}
