/*
 * Drives the course screens under Robolectric against the in-process Backend: playback and the
 * trial limit, buying, tipping, editing, lesson reordering, review lists, course and lesson
 * creation with video upload, and the my-courses tabs. Payment goes through PayTask.answerPaid,
 * which the @After method resets to unpaid. Lessons are filled in by the shared lessonFields
 * helper, which takes its video from video(). Tests that need to destroy, pause or resume a screen
 * build it with Robolectric.buildActivity and keep the controller. The others use start and next.
 */
package cn.elbenex.zhendong

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Parcel
import android.os.SystemClock
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import backend.Backend
import backend.int
import backend.str
import cn.elbenex.zhendong.data.entity.MediaSelectAdd
import cn.elbenex.zhendong.ui.activity.MainActivity
import cn.elbenex.zhendong.ui.activity.course.CatalogListActivity
import cn.elbenex.zhendong.ui.activity.course.CheckVideoActivity
import cn.elbenex.zhendong.ui.activity.course.CourseDetailActivity
import cn.elbenex.zhendong.ui.activity.course.MyCourseActivity
import cn.elbenex.zhendong.ui.activity.course.NewCatalogActivity
import cn.elbenex.zhendong.ui.activity.course.NewCourseActivity
import cn.elbenex.zhendong.ui.activity.user.PersonalInformationActivity
import cn.elbenex.zhendong.utils.UploadUtil
import com.alipay.sdk.app.PayTask
import com.dueeeke.videoplayer.player.VideoView
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.util.Base64
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.Shadows.shadowOf

/** Courses. */
@Config(qualifiers = "w360dp-h1400dp")
class CourseTest : AppTest() {

    @After
    fun unpaid() {
        // answerPaid is static, so a test that sets it to true would otherwise leave later tests
        // with a paid answer.
        PayTask.answerPaid = false
    }

    /**
     * Waits until the tab bar is shown and the detail tab's text is present, which means the
     * course has loaded.
     */
    private fun detail(id: Int) = start<CourseDetailActivity>(Intent().putExtra("id", id)).also { until { view(R.id.mTabLayout).isShown && texts().contains("详情") } }

    /** Taps the player's cover, which plays or pauses. */
    private fun play() = (view(R.id.mVideoView) as VideoView).getChildAt(0).performClick()

    @Test
    fun viewerPlaysLessonsUntilTheTrialEndsThenBuysWithTheBalance() {
        login(1)
        // Built through the controller so the test can destroy the screen at its end.
        val screen = Robolectric.buildActivity(CourseDetailActivity::class.java, Intent().putExtra("id", 500)).setup()
        val activity = screen.get()
        until { shownIn(activity).contains("详情") }
        assertTrue(texts().containsAll(listOf("第一课 运球", "第二课 传球", "付费课程，可试看3分钟", "低运球，抬头看场。", "立即购买（￥19.90）")))
        assertFalse(texts().contains("第三课 上篮"))
        play()
        // Starting a lesson counts one play, so play_amount goes from 121 to 122 only when the
        // second lesson starts.
        until { Backend.row("courses", 500).int("play_amount") == 121 }
        // Pausing and playing on counts no second play.
        play()
        play()
        tap("第二课 传球")
        until { texts().contains("胸前传球。") }
        play()
        until { Backend.row("courses", 500).int("play_amount") == 122 }
        // Course 500 allows a 3-minute (180 s) trial. After 179 s of clock time, 1.5 s of real
        // time with no clock change must not end the trial. Another 2 s reaches 181 s, which ends
        // it and pauses the player without counting a play.
        pass(179_000)
        val end = System.currentTimeMillis() + 1500
        while (System.currentTimeMillis() < end) { pass(0); Thread.sleep(50) }
        assertFalse(activity.findViewById<View>(R.id.mLlTryEnd).isShown)
        pass(2_000)
        until { activity.findViewById<View>(R.id.mLlTryEnd).isShown }
        assertFalse((view(R.id.mVideoView) as VideoView).isPlaying)
        assertEquals(122, Backend.row("courses", 500).int("play_amount"))

        click(R.id.mBtnGoToBuy)
        click(R.id.mRlBalance)
        click(R.id.mBtnConfirm)
        until { toast() == "支付成功！" }
        // The balance drops by the 19.90 price: 180.10 + 19.90 = 200.00 before buying. Buying
        // opens a fresh detail screen that shows the course as bought.
        assertEquals("180.10", Backend.row("users", 1).str("money"))
        val bought = next<CourseDetailActivity>(activity)
        until { shownIn(bought).contains("已购买") }
        // Leaving the screen ends its trial watch.
        screen.destroy()
    }

    @Test
    fun viewerLikesCollectsAndTipsAFreeCourseByAlipay() {
        login(1)
        val activity = detail(501)
        // Course 501 is free, so the buy button offers a tip showing 2 tippers, and the pay notice
        // stays hidden.
        assertEquals(listOf("1", "0", "打赏（2人）"), listOf(text(R.id.mTvCollectionCount), text(R.id.mTvLikeCount), text(R.id.mBtnBuy)))
        assertFalse(activity.findViewById<View>(R.id.mTvCourseNeedBuy).isShown)
        click(R.id.mLlLike)
        click(R.id.mLlCollect)
        // A course like is a favors row of type 3. Un-collecting removes user 1's type 3 favorites
        // row.
        until { Backend.rows("favors").any { it.int("user_id") == 1 && it.int("type") == 3 && it.int("target_id") == 501 } &&
            Backend.rows("favorites").none { it.int("user_id") == 1 && it.int("type") == 3 } }
        assertEquals(listOf("0", "1"), listOf(text(R.id.mTvCollectionCount), text(R.id.mTvLikeCount)))

        click(R.id.mBtnBuy)
        click(R.id.mBtnConfirm)
        click(R.id.mBtnConfirm)
        // With answerPaid false the Alipay attempt fails, but the tips order is still stored: user
        // 1, type 2, target 501, pay_type 3, paid 0.
        until { toast() == "支付失败" }
        val order = Backend.rows("tips").last()
        assertEquals(listOf(1, 2, 501, 3, 0), listOf(order.int("user_id"), order.int("type"), order.int("target_id"), order.int("pay_type"), order.int("paid")))
        PayTask.answerPaid = true
        click(R.id.mBtnBuy)
        click(R.id.mBtnConfirm)
        click(R.id.mBtnConfirm)
        until { toast() == "支付成功！" }
        // A paid tip reopens the detail screen, which then shows lesson text it did not show
        // before.
        val reloaded = next<CourseDetailActivity>(activity)
        until { shownIn(reloaded).contains("投篮手型") }

        // The author's avatar opens that author's personal page.
        click(R.id.mImgHead)
        val author = next<PersonalInformationActivity>(activity)
        until { shownIn(author).contains("篮球教练老李") }
    }

    @Test
    fun ownerEditsTheCourseAndReordersItsLessons() {
        login(50)
        val activity = detail(500)
        // For the owner, the edit bar replaces the buy bar.
        assertTrue(activity.findViewById<View>(R.id.mLlUpdate).isShown)
        assertFalse(activity.findViewById<View>(R.id.mLlBuy).isShown)
        click(R.id.mTvUpdateCourse)
        val edit = next<NewCourseActivity>(activity)
        until { texts().contains("篮球") }
        assertEquals("篮球基础训练营", (view(R.id.mEtTitle) as EditText).text.toString())
        assertEquals("￥19.90", text(R.id.mBtnValue))
        (view(R.id.mEtTitle) as EditText).setText("篮球基础训练营（第二期）")
        click(R.id.mBtnNext)
        until { edit.isFinishing }
        assertEquals("修改成功！", toast())
        // The edit keeps the loaded price of 19.90 and both cover images.
        assertEquals(listOf("篮球基础训练营（第二期）", "19.90", "2"), Backend.row("courses", 500).let { listOf(it.str("title"), it.str("price"), it["cover"].asJsonArray.size().toString()) })
        next<CourseDetailActivity>(activity)

        click(R.id.mTvUpdateCatalog)
        val list = next<CatalogListActivity>(activity)
        until { shownIn(list).containsAll(listOf("第1节", "第一课 运球", "第三课 上篮")) }
        val rv = list.findViewById<SwipeRecyclerView>(R.id.mRvCatalog)
        val first = rv.getChildAt(0)
        val second = rv.getChildAt(1)
        // A drag from the first lesson's sort handle. The touch goes down 10 px from the right
        // edge and moves down in ten steps of a fifth of the second row's height, which adds up to
        // two rows. It is released at the bottom of the second row.
        first.findViewById<View>(R.id.mFlSort).performLongClick()
        val x = first.width - 10f
        val time = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, first.top + 5f, 0))
        rv.startDrag(rv.getChildViewHolder(first))
        for (y in 1..10) rv.dispatchTouchEvent(MotionEvent.obtain(time, time + y * 20, MotionEvent.ACTION_MOVE, x, first.top + 5f + y * second.height / 5f, 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, x, second.bottom - 5f, 0))
        // The drop swaps the first two lessons: lesson 500 takes sort 2, lesson 501 sort 1, and
        // 502 keeps 3.
        until { Backend.row("course_items", 500).int("sort") == 2 }
        assertEquals(listOf(1, 3), listOf(Backend.row("course_items", 501).int("sort"), Backend.row("course_items", 502).int("sort")))
        assertEquals("第二课 传球", (rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.mTvCourseName)).text)

        tap("第三课 上篮")
        // Tapping a lesson opens its editor with that lesson's id. Add passes the course id.
        next<NewCatalogActivity>(list).let { assertEquals(502, it.intent.getIntExtra("id", 0)) }
        click(R.id.mBtnAdd)
        assertEquals(500, shadowOf(list).nextStartedActivity.getIntExtra("course_id", 0))
    }

    @Test
    fun lessonsInReviewAndReviewedAreListedAndAnEditGoesBackToReview() {
        login(50)
        val activity = start<CheckVideoActivity>()
        until { texts().contains("第三课 上篮") }
        assertTrue(texts().contains("审核中"))
        // Tab 0 lists lessons in review and tab 1 reviewed ones, whether they passed or failed.
        activity.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(1)!!.select()
        until { texts().contains("审核失败：视频画面不清晰") }
        assertTrue(texts().containsAll(listOf("平板支撑", "第一课 运球", "审核成功")))
        assertFalse(texts().contains("第三课 上篮"))
        tap("平板支撑")
        val edit = next<NewCatalogActivity>(activity)
        until { (view(R.id.mEtTitle) as EditText).text.toString() == "平板支撑" }
        assertTrue(texts().containsAll(listOf("修改目录", "保持身体一条直线。", "点击重新上传视频")))
        (view(R.id.mEtTitle) as EditText).setText("平板支撑（高清）")
        click(R.id.mBtnComplete)
        until { edit.isFinishing }
        assertEquals("目录修改成功！", toast())
        // Saving an edit sets verify back to 0 and keeps the lesson's video URL and its 360
        // video_time.
        val item = Backend.row("course_items", 505)
        assertEquals(listOf("平板支撑（高清）", "0", "https://img.example.com/video/505.mp4", "360"),
            listOf(item.str("title"), item.str("verify"), item.str("video_url"), item.str("video_time")))
    }

    @Test
    fun newCourseChecksEachFieldThenGoesOnToItsFirstLesson() {
        login(50)
        start<MainActivity>()
        // The upload token is fetched after the main screen has started.
        uploadToken()
        val activity = start<NewCourseActivity>()
        until { texts().contains("下一步") }
        // Each attempt returns the latest toast. The checks come in this order: title,
        // introduction, cover, type, price, details.
        val next = { click(R.id.mBtnNext); toast() }
        assertEquals("标题不能为空！", next())
        (view(R.id.mEtTitle) as EditText).setText("游泳换气入门")
        assertEquals("课程介绍不能为空！", next())
        (view(R.id.mEtIntroduce) as EditText).setText("三节课学会换气")
        assertEquals("请先上传课程封面！", next())
        click(R.id.mImg)
        // The cover picker is asked to crop.
        assertTrue(shadowOf(activity).nextStartedActivity.getBooleanExtra("is_need_cut", false))
        EventBus.getDefault().post(MediaSelectAdd(listOf("https://img.example.com/up/swim.jpg")))
        assertEquals("请先选择课程类型", next())
        click(R.id.mFlCourseType)
        until { texts().contains("游泳") }
        tap("游泳")
        click(R.id.mTvConfirm)
        assertEquals("游泳", text(R.id.mTvCourseType))
        // The switch makes the course paid, which then requires an amount.
        view(R.id.mSwitch).performClick()
        assertEquals("请选择收费金额", next())
        click(R.id.mRlValue)
        until { texts().contains("￥6.66") }
        tap("￥6.66")
        click(R.id.mBtnConfirm)
        assertEquals("￥6.66", text(R.id.mBtnValue))
        assertEquals("请添加课程详情！", next())
        click(R.id.mRlAddContent)
        click(R.id.mTvText)
        see { shown(R.id.mEtContent).isNotEmpty() }
        type(R.id.mEtContent, "先学会憋气。")
        click(R.id.mBtnNext)

        // The system parcels the Intent on its way to the next screen.
        val parcel = Parcel.obtain()
        shadowOf(activity).nextStartedActivity.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // Only what survives parcelling reaches the lesson screen, as it would between real
        // screens.
        val lesson = Robolectric.buildActivity(NewCatalogActivity::class.java, Intent.CREATOR.createFromParcel(parcel)).setup().get()
        click(R.id.mBtnComplete)
        assertEquals("请先上传视频", toast())
        lessonFields(lesson, "第一课 憋气")
        // Clearing Backend's tokens ends the session, so completing shows the login toast and
        // closes the dialog. Completing again after logging back in publishes the course and its
        // first lesson together.
        Backend.tokens.clear()
        click(R.id.mBtnComplete)
        until { toast() == "请登录" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        login(50)
        click(R.id.mBtnComplete)
        until { lesson.isFinishing && activity.isFinishing }
        assertEquals("课程发布成功！", toast())
        val course = Backend.rows("courses").last()
        // is_price 1 comes from the switch and type_id 505 from the chosen type. The cover is
        // stored as a JSON array, and the details text as the desc of the first introduce entry.
        assertEquals(listOf("游泳换气入门", "6.66", "1", "505", "[\"https://img.example.com/up/swim.jpg\"]", "先学会憋气。"),
            listOf(course.str("title"), course.str("price"), course.str("is_price"), course.str("type_id"), course["cover"].toString(),
                course["introduce"].asJsonArray[0].asJsonObject.str("desc")))
        assertEquals(course.int("id"), Backend.rows("course_items").last().int("course_id"))
    }

    /** A video file picked in the album, with the length the player reads from it. */
    private fun video(): File = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "lesson.mp4").apply {
        // The bytes are written so the upload can be compared byte for byte.
        writeBytes(ByteArray(4096) { it.toByte() })
        // The player reads 125400 ms from this metadata, which is stored as a video_time of 125.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "125400")
    }

    /** Fills a new lesson: its video (uploaded here), title, cover and one text block. */
    private fun lessonFields(lesson: NewCatalogActivity, title: String): File {
        // Each checked field is filled in turn, and the toast each attempt gives is asserted until
        // only the content block is left.
        val file = video()
        click(R.id.mFlUpload)
        assertTrue(shadowOf(lesson).nextStartedActivity.getBooleanExtra("is_video", false))
        EventBus.getDefault().post(MediaSelectAdd(listOf(file.path)))
        // The upload has finished when the upload area shows its success label.
        until { shownIn(lesson).contains("上传成功，点击重新上传视频") }
        click(R.id.mBtnComplete)
        assertEquals("请输入标题", toast())
        type(R.id.mEtTitle, title)
        click(R.id.mBtnComplete)
        assertEquals("请上传目录封面", toast())
        click(R.id.mImgCover)
        EventBus.getDefault().post(MediaSelectAdd(listOf("https://img.example.com/up/lesson.jpg")))
        click(R.id.mBtnComplete)
        assertEquals("您还为添加内容", toast())
        click(R.id.mRlAddContent)
        click(R.id.mTvText)
        see { shown(R.id.mEtContent).isNotEmpty() }
        type(R.id.mEtContent, "跟着视频练习。")
        return file
    }

    @Test
    fun newLessonUploadsItsVideoAndGoesToReview() {
        login(50)
        start<MainActivity>()
        uploadToken()
        val screen = Robolectric.buildActivity(CatalogListActivity::class.java, Intent().putExtra("id", 500)).setup()
        val list = screen.get()
        until { shownIn(list).contains("第一课 运球") }
        click(R.id.mBtnAdd)
        // Paused while the lesson screen is in front, so resuming it later has to bring in the new
        // lesson.
        screen.pause()
        val lesson = next<NewCatalogActivity>(list)
        assertEquals("确认添加", text(R.id.mBtnComplete))
        val file = lessonFields(lesson, "第四课 防守")
        click(R.id.mBtnComplete)
        until { lesson.isFinishing }
        assertEquals("新增目录成功！", toast())
        val item = Backend.rows("course_items").last()
        // The new lesson joins course 500 after its three lessons with sort 4, video_time 125
        // (125400 ms) and verify 0.
        assertEquals(listOf("500", "第四课 防守", "125", "0", "4"), listOf("course_id", "title", "video_time", "verify", "sort").map { item.str(it) })
        val key = item.str("video_url").substringAfterLast("/")
        assertEquals(UploadUtil.qiniuMsg.baseUrl + "/" + key, item.str("video_url"))
        // video_url is the upload base URL plus the key. The upload stored under that key decodes
        // to the picked file's bytes.
        assertArrayEquals(file.readBytes(), Base64.getDecoder().decode(Backend.rows("uploads").single { it.str("key") == key }.str("file")))
        screen.resume()
        until { shownIn(list).contains("第四课 防守") }
    }

    @Test
    fun myCoursesListsPublishedBoughtAndCollectedAndSwipeRelists() {
        login(50)
        val activity = start<MyCourseActivity>()
        until { texts().contains("核心力量训练") }
        assertTrue(texts().containsAll(listOf("已下架", "￥9.90", "投篮手型纠正", "免费", "已更新1期 | 已有1人收藏", "05:00")))
        // Relisting course 503 sets its status to 1 and removes its delisted label.
        tap("上架")
        until { !texts().contains("已下架") }
        assertEquals(1, Backend.row("courses", 503).int("status"))
        // Tab 1 lists bought courses and tab 2 collected ones. Each tab's list replaces the last.
        activity.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(1)!!.select()
        until { texts().contains("瑜伽进阶体式") }
        activity.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(2)!!.select()
        until { texts().contains("零基础瑜伽入门") && !texts().contains("瑜伽进阶体式") }
    }
}
