/*
 * Drives several flows through the app under Robolectric: the about-us screens, the feedback form
 * with picture upload, the cropping path of the album upload screen, the agreement screens and the
 * hot-fix host settings. Tests check shown texts, started intents and the rows the backend stored.
 * Most tests reach the about screen from a logged-in main screen, then open sub-screens by
 * clicking menu views and starting each fired intent. Picture tests write a small JPEG and
 * register a MediaStore provider that lists it. They then hand the picker's result back to the
 * upload screen. resetHotfix undoes the hot-fix changes.
 */
package cn.elbenex.zhendong

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import backend.str
import cn.elbenex.baselibrary.widgets.matisse.ui.MatisseActivity
import cn.elbenex.zhendong.ui.activity.MainActivity
import cn.elbenex.zhendong.ui.activity.UploadMediaByAlbumActivity
import cn.elbenex.zhendong.ui.activity.about_us.AboutUsActivity
import cn.elbenex.zhendong.ui.activity.about_us.ContactUsActivity
import cn.elbenex.zhendong.ui.activity.about_us.FeedbackActivity
import cn.elbenex.zhendong.ui.activity.about_us.HtmlActivity
import cn.elbenex.zhendong.ui.activity.about_us.NormalQuestionActivity
import cn.elbenex.zhendong.ui.activity.about_us.ShowServiceActivity
import cn.elbenex.zhendong.ui.adapter.AddImgRvAdapter
import com.taobao.sophix.connect.ConnectConfig
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** About us, questions, feedback, agreements, media upload and the hot-fix host. */
class AboutTest : AppTest() {

    /**
     * Runs after each test because ConnectConfig's fields and the system property are static.
     * Without this, one test's host would carry into the next.
     */
    @After
    fun resetHotfix() {
        ConnectConfig.host = null
        ConnectConfig.useDefaultHost = true
        ConnectConfig.scheme = "https://"
        System.clearProperty("sophix.host")
    }

    /**
     * Grants runtime permissions on the shadow application, so screens that check them go ahead
     * without asking.
     */
    private fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /** Logged in, the main screen's me tab, then its menu's 关于我们. */
    private fun aboutUs(): AboutUsActivity {
        login()
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val main = start<MainActivity>()
        main.tapTab(4)
        // Waits until the profile loaded from the backend shows the user's nickname, so the menu
        // is filled before it is tapped.
        until { texts().contains("跑步的小王") }
        tapRow(main.findViewById(R.id.mRvMenu), "关于我们")
        return next(main)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private inline fun <reified T : Activity> AboutUsActivity.open(id: Int): T {
        // check fails the test if no click listener handles the view. next then asserts that the
        // started activity is of type T.
        check(findViewById<View>(id).performClick())
        return next(this)
    }

    /** A small picture file, as the camera leaves one. */
    private fun picture(file: File): File = file.apply {
        parentFile!!.mkdirs()
        // A 64 by 36 blue JPEG, so uploaded bytes can be compared with the file's.
        outputStream().use { Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** The album (MediaStore) holds the one picture [file]. */
    private fun album(file: File) = ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection).apply { addRow(arrayOf(1L, file.path, "image/jpeg", 0L)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    })

    /** In the picker [upload] opened: taps the album's picture and 确定, and hands the answer back. */
    private fun pickFromAlbum(upload: UploadMediaByAlbumActivity) {
        // Taken before the picker is built, because the result must be delivered against this same
        // request.
        val request = shadowOf(upload).nextStartedActivityForResult.intent
        val picker = next<MatisseActivity>(upload)
        val grid = picker.findViewById<RecyclerView>(R.id.mRvMatisse)
        // Once loaded, the grid holds two items. The picture is child 1, which is clicked below.
        until { grid.adapter!!.itemCount == 2 }
        // Lets 100 ms of posted work run, so the grid has laid out its children before getChildAt.
        pass(100)
        check(grid.getChildAt(1).performClick())
        check(picker.findViewById<View>(R.id.mTvMatisseConfirm).performClick())
        // Gives the upload screen the picker's result code and intent, as the system would when
        // the picker returns.
        shadowOf(upload).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    @Test
    fun aboutUsShowsVersionContactsAndTheTwoHtmlPages() {
        val about = aboutUs()
        assertEquals("版本1.0.0", about.text(R.id.mTvVersion))
        val contact = about.open<ContactUsActivity>(R.id.mMenuContactUs)
        // until is needed because the contact details arrive from the backend after the screen
        // starts.
        until { contact.text(R.id.mTvPhone) == "400-800-1234" }
        assertEquals("800012345", contact.text(R.id.mTvQq))
        assertEquals("service@venue.example", contact.text(R.id.mTvEmail))
        val platform = about.open<HtmlActivity>(R.id.mMenuPlatform)
        until { platform.text(R.id.mTvContent).contains("一站式查找与预约身边的运动场馆。") }
        // The platform and exercise pages share HtmlActivity; only the toolbar title tells which
        // one opened.
        assertTrue(textsIn(platform.findViewById(R.id.mToolbar)).contains("平台介绍"))
        val knowledge = about.open<HtmlActivity>(R.id.mMenuExercise)
        until { knowledge.text(R.id.mTvContent).contains("运动前请充分热身") }
        assertTrue(textsIn(knowledge.findViewById(R.id.mToolbar)).contains("运动知识"))
    }

    @Test
    fun questionsListAndATapOpensTheAnswer() {
        val questions = aboutUs().open<NormalQuestionActivity>(R.id.mMenuQuestion)
        val list = questions.findViewById<RecyclerView>(R.id.mRvQuestion)
        // The backend answers with two questions. pass then lets the list lay out its rows.
        until { list.adapter?.itemCount == 2 }
        pass(100)
        val row = list.getChildAt(0)
        assertEquals("如何预约场馆？", row.findViewById<TextView>(R.id.mTvTitle).text.toString())
        val answer = row.findViewById<TextView>(R.id.mTvContent)
        // The answer starts folded, and clicking the row's top part unfolds it.
        assertFalse(answer.isShown)
        check(row.findViewById<View>(R.id.mFlTop).performClick())
        assertTrue(answer.isShown)
        assertEquals("在首页选择场馆，进入详情后选择时段下单即可。", answer.text.toString())
    }

    @Test
    fun feedbackChecksItsFieldsThenIsStored() {
        val feedback = aboutUs().open<FeedbackActivity>(R.id.mMenuFeedback)
        val confirm = feedback.findViewById<View>(R.id.mBtnConfirm)
        // Each click with a field still empty only shows a toast. The title is checked before the
        // content.
        confirm.performClick()
        assertEquals("反馈原因不能为空！", ShadowToast.getTextOfLatestToast())
        feedback.findViewById<EditText>(R.id.mEtTitle).setText("预约页面打不开")
        confirm.performClick()
        assertEquals("反馈说明不能为空！", ShadowToast.getTextOfLatestToast())
        feedback.findViewById<EditText>(R.id.mEtContent).setText("点预约后一直转圈")
        confirm.performClick()
        until { feedback.isFinishing }
        assertEquals("反馈提交成功！", ShadowToast.getTextOfLatestToast())
        // single() fails if the backend stored no feedback or more than one. The images list is
        // empty because no picture was added.
        val row = Backend.rows("feedbacks").single()
        assertEquals(listOf("1", "预约页面打不开", "点预约后一直转圈", "[]"), listOf(row.str("user_id"), row.str("title"), row.str("content"), row["images"].toString()))
    }

    @Test
    fun feedbackPictureIsPickedUploadedAndItsUrlHandedBack() {
        val photo = picture(File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/run.jpg"))
        album(photo)
        val feedback = aboutUs().open<FeedbackActivity>(R.id.mMenuFeedback)
        uploadToken()
        val grid = feedback.findViewById<RecyclerView>(R.id.mRvImgs)
        pass(100)
        // The add cell counts pictures against a limit of 8. The same limit reaches the upload
        // screen as count.
        assertEquals("（0/8）", grid.getChildAt(0).findViewById<TextView>(R.id.mTvNum).text.toString())
        check(grid.getChildAt(0).findViewById<View>(R.id.mImgAdd).performClick())
        val upload = next<UploadMediaByAlbumActivity>(feedback)
        assertEquals(8, upload.intent.getIntExtra("count", 0))
        pickFromAlbum(upload)
        until { upload.isFinishing }

        val url = (grid.adapter as AddImgRvAdapter).data.first()
        // The returned address must point at the backend's file stub and serve the photo's exact
        // bytes. That proves the upload sent the file unchanged.
        assertTrue(url, url.startsWith("${Backend.start()}api/stub/file/ZhenDong_") && url.endsWith(".jpg"))
        assertArrayEquals(photo.readBytes(), URL(url).readBytes())
        pass(100)
        // After one picture, the add cell moves to position 1 and shows one of eight.
        assertEquals("（1/8）", grid.getChildAt(1).findViewById<TextView>(R.id.mTvNum).text.toString())
    }

    @Test
    fun aPictureToCutGoesThroughTheSystemCropperBeforeUpload() {
        val photo = picture(File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/court.jpg"))
        album(photo)
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        start<MainActivity>()
        // MainActivity is started here only so that it requests the upload token the upload needs.
        uploadToken()
        // As NewCourseActivity asks for a cover.
        val upload = start<UploadMediaByAlbumActivity>(Intent(RuntimeEnvironment.getApplication(), UploadMediaByAlbumActivity::class.java)
            .putExtra("count", 1).putExtra("is_pic", true).putExtra("is_need_cut", true))
        pickFromAlbum(upload)
        val crop = shadowOf(upload).nextStartedActivityForResult.intent
        assertEquals("com.android.camera.action.CROP", crop.action)
        // The crop request asks for a 16 by 9 aspect and 720 by 404 pixels of output.
        assertEquals(listOf(16, 9, 720, 404), listOf("aspectX", "aspectY", "outputX", "outputY").map { crop.getIntExtra(it, 0) })
        // The cropper writes its picture where it was asked to, then answers.
        val cut = picture(File(crop.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!))
        // RESULT_OK with no data: the upload screen reads the cut picture from the output path it
        // chose.
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, null)
        until { upload.isFinishing }
        // The stored upload is base64. Decoding it must give the cropped file, not the original
        // photo.
        assertArrayEquals(cut.readBytes(), java.util.Base64.getDecoder().decode(Backend.rows("uploads").single().str("file")))
    }

    @Test
    fun agreementsByType() {
        val service = aboutUs().open<ShowServiceActivity>(R.id.mMenuService)
        until { service.text(R.id.mTvContent).contains("欢迎使用本应用") }
        assertTrue(textsIn(service.findViewById(R.id.mToolbar)).contains("用户协议和隐私政策"))
        // As the order screen (100) and the exchange popup (2) open it.
        for ((type, title, text) in listOf(Triple(100, "用户购买协议", "商品下单后请在规定时间内完成支付"), Triple(2, "用户兑换协议", "不退不换"))) {
            // The type extra selects which agreement the screen loads; the title and body text are
            // then checked.
            val screen = start<ShowServiceActivity>(Intent(RuntimeEnvironment.getApplication(), ShowServiceActivity::class.java).putExtra("type", type))
            until { screen.text(R.id.mTvContent).contains(text) }
            assertTrue(textsIn(screen.findViewById(R.id.mToolbar)).contains(title))
        }
    }

    @Test
    fun hotfixHostRules() {
        ConnectConfig.setEnvironment(3, false)
        assertNull(ConnectConfig.host)
        assertEquals("https://", ConnectConfig.scheme)
        ConnectConfig.setEnvironment(1, false)
        // Environment 1 sets a preset host with plain http while the default-host flag stays on.
        assertEquals(listOf("pre-hotfix-api.aliyun.com", "http://"), listOf(ConnectConfig.host, ConnectConfig.scheme))
        assertTrue(ConnectConfig.useDefaultHost)
        ConnectConfig.setEnvironment(0, true)
        // A later call with environment 0 and true leaves the host and scheme as they were.
        assertEquals(listOf("pre-hotfix-api.aliyun.com", "http://"), listOf(ConnectConfig.host, ConnectConfig.scheme))
        ConnectConfig.setHost("", true)
        assertEquals("pre-hotfix-api.aliyun.com", ConnectConfig.host)
        val backend = URL(Backend.start()).authority
        // A host passed with false replaces the host, switches to http and turns the default-host
        // flag off.
        ConnectConfig.setHost(backend, false)
        assertEquals(listOf(backend, "http://"), listOf(ConnectConfig.host, ConnectConfig.scheme))
        assertFalse(ConnectConfig.useDefaultHost)

        // MainActivity's patch query goes to that host, which has no patch.
        start<MainActivity>()
        // The log line shows that the patch query reached the backend's host and got a no-patch
        // answer.
        until { ShadowLog.getLogsForTag("Sophix.SophixManager").any { it.msg.contains("url=http://$backend/patch code=200 result=no new patch") } }
    }

    @Test
    fun hotfixSettingPointsTheQueryAtThisMachine() {
        val backend = URL(Backend.start()).authority
        // With the property naming the backend and environment 2 set, the test expects the patch
        // query to reach the backend's host.
        System.setProperty("sophix.host", backend)
        ConnectConfig.setEnvironment(2, false)
        start<MainActivity>()
        until { ShadowLog.getLogsForTag("Sophix.SophixManager").any { it.msg.contains("url=http://$backend/patch code=200 result=no new patch") } }
    }
}
