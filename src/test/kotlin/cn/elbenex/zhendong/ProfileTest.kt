/*
 * Covers the profile screens: editing the profile and tags, the ID card form, addresses,
 * appointments and the step record, mostly as user 20. The private toast helper polls until rather
 * than asserting once, and clickText taps the nearest clickable holder of a shown text. albumGives
 * checks that the screen asked the album for one picture. It then posts a MediaSelectAdd with a
 * URL on the default EventBus, and the saved avatar, background and card fields later hold those
 * URLs. Screens that must be paused, resumed or destroyed are built as controllers from the intent
 * that was started.
 */
package cn.elbenex.zhendong

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.support.design.widget.TabLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import backend.Backend
import backend.int
import backend.str
import cn.elbenex.baselibrary.widgets.time_wheel_picker.WheelView
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.Address
import cn.elbenex.zhendong.data.entity.AppointmentDetail
import cn.elbenex.zhendong.data.entity.MediaSelectAdd
import cn.elbenex.zhendong.ui.activity.MainActivity
import cn.elbenex.zhendong.ui.activity.UploadMediaByAlbumActivity
import cn.elbenex.zhendong.ui.activity.stadium.NewCommentActivity
import cn.elbenex.zhendong.ui.activity.user.AccountManagerActivity
import cn.elbenex.zhendong.ui.activity.user.AddOrUpdateAddressActivity
import cn.elbenex.zhendong.ui.activity.user.AddressListActivity
import cn.elbenex.zhendong.ui.activity.user.AddressLocationActivity
import cn.elbenex.zhendong.ui.activity.user.AppointmentDetailActivity
import cn.elbenex.zhendong.ui.activity.user.AppointmentListActivity
import cn.elbenex.zhendong.ui.activity.user.IdCardVerifyActivity
import cn.elbenex.zhendong.ui.activity.user.MotionRecordActivity
import cn.elbenex.zhendong.ui.activity.user.UpdateUserMsgActivity
import cn.elbenex.zhendong.ui.activity.user.UpdateUserTagActivity
import cn.elbenex.zhendong.utils.step.StepService
import com.google.gson.JsonArray
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.LocalDate

/** Profile, real-name check, addresses, appointments and the motion record. */
class ProfileTest : AppTest() {

    private fun type(id: Int, text: String) = (view(id) as EditText).setText(text)

    private fun text(id: Int) = (view(id) as TextView).text.toString()

    /**
     * The wait ends as soon as the latest toast has this text, so an earlier toast with the same
     * text would end it at once.
     */
    private fun toast(text: String) = until { ShadowToast.getTextOfLatestToast() == text }

    /** Taps the shown text [text] (a list row, a tab, a tag) where its nearest clickable holder takes the tap. */
    private fun clickText(text: String) {
        // Waiting for the trimmed text first keeps the search below from running before a list has
        // loaded.
        until { texts().any { it.trim() == text } }
        // find skips hidden views and tries children from last to first, so the last-drawn visible
        // match in a window is found. Windows are tried from the last entry of windows().
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text.toString().trim() == text -> v
            v is android.view.ViewGroup -> (v.childCount - 1 downTo 0).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v: View? = windows().reversed().firstNotNullOf { find(it) }
        // The climb stops at the nearest ancestor with a click listener; if none has one, v
        // becomes null and v!! fails.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    /** The album screen opened for one picture, and the uploaded URL it hands back. */
    private fun albumGives(from: android.app.Activity, url: String) {
        // nextStartedActivity takes the intent off the queue, so each call checks a newly started
        // screen.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(UploadMediaByAlbumActivity::class.java.name, intent.component!!.className)
        assertEquals(1, intent.getIntExtra("count", 0))
        EventBus.getDefault().post(MediaSelectAdd(listOf(url)))
    }

    /**
     * Taps a row, types into the popup's mEtMsg field and confirms it.
     */
    private fun input(row: Int, value: String) {
        click(row)
        type(R.id.mEtMsg, value)
        click(R.id.mTvComfirm)
    }

    @Test
    fun editedProfileIsSavedAndShownOnTheMeTab() {
        login(20)
        val account = start<AccountManagerActivity>()
        click(R.id.mMenuEditUserMsg)
        val screen = next<UpdateUserMsgActivity>(account)
        until { text(R.id.mTvName) == "羽毛球小林" }
        // An empty name is refused with a toast, and the popup stays open, so the next two lines
        // type into the same field and confirm.
        input(R.id.mFlName, "")
        toast("输入不能为空")
        type(R.id.mEtMsg, "林小羽")
        click(R.id.mTvComfirm)
        input(R.id.mFlHeight, "170")
        input(R.id.mFlWeight, "55")
        input(R.id.mFlSign, "每天打球")
        click(R.id.mFlSex)
        clickText("男")
        click(R.id.mFlEmotionalState)
        clickText("热恋")
        // The year wheel's position is the wanted year minus 1910, here 85. Month position 4 is
        // the fifth month. Together they give the birthday asserted below.
        click(R.id.mFlBirthday)
        (view(R.id.mPickerYear) as WheelView<*>).selectedItemPosition = 1995 - 1910
        (view(R.id.mPickerMonth) as WheelView<*>).selectedItemPosition = 4
        click(R.id.mBtnConfirm)
        click(R.id.mImgHead)
        albumGives(screen, "https://img.example/avatar20.jpg")
        click(R.id.mBtnChangeBg)
        albumGives(screen, "https://img.example/bg20.jpg")

        click(R.id.mLlTag)
        // The tag screen is built by hand from the intent the profile screen queued, so it can be
        // destroyed before the profile is saved.
        val tags = Robolectric.buildActivity(UpdateUserTagActivity::class.java, shadowOf(screen).nextStartedActivity).setup()
        // Delete with nothing selected only shows a toast.
        click(R.id.mBtnDelete)
        toast("请先选中你要删除的标签")
        // Tapping "+" selects it too; deleting then keeps it.
        clickText("+")
        // Cancel closes the popup that "+" opened. pass(500) lets it go before the delete tap.
        click(R.id.mTvCancel)
        pass(500)
        click(R.id.mBtnDelete)
        // The second "+" reopens the popup to add 游泳. Then 羽毛球 is selected and deleted, leaving
        // only the new tag, as the tags assertion shows.
        clickText("+")
        type(R.id.mEtMsg, "游泳")
        click(R.id.mTvComfirm)
        clickText("羽毛球")
        click(R.id.mBtnDelete)
        // Destroying the tag screen returns to the profile screen before it is saved.
        tags.pause().stop().destroy()

        click(R.id.mTvSave)
        toast("修改成功")
        val user = Backend.row("users", 20)
        assertEquals("林小羽", user.str("nickname"))
        // The picked 男 and 热恋 are stored as gender 1 and emotion 2, and the typed height and
        // weight as integers.
        assertEquals(listOf(1, 2, 170, 55), listOf("gender", "emotion", "tall", "weight").map { user.int(it) })
        assertEquals("1995-05-01", user.str("birthday"))
        assertEquals("每天打球", user.str("motto"))
        assertEquals("https://img.example/avatar20.jpg", user.str("avatar"))
        assertEquals("https://img.example/bg20.jpg", user.str("background_image"))
        assertEquals(JsonArray().apply { add("游泳") }, user["tags"])
        // Saving makes the profile screen start UpdateUserMsgActivity again; its fields then show
        // the saved values.
        next<UpdateUserMsgActivity>(screen)
        until { text(R.id.mTvName) == "林小羽" && text(R.id.mTvHeight) == "170cm" && text(R.id.mTvEmotionalState) == "热恋" }

        val main = start<MainActivity>()
        clickText("我的")
        until { "林小羽" in shownIn(main) }
    }

    @Test
    fun idCardIsCheckedThenSubmittedForReview() {
        login(20)
        val account = start<AccountManagerActivity>()
        click(R.id.mMenuRealName)
        val screen = next<IdCardVerifyActivity>(account)
        // Confirm is tapped only once UserUtil.user is loaded and the button has its click
        // listener.
        until { UserUtil.user != null && view(R.id.mBtnConfirm).hasOnClickListeners() }
        // Checks run in order: name, card number, front photo, back photo. Each refusal comes
        // before the next step fills the field.
        click(R.id.mBtnConfirm)
        toast("姓名不能为空")
        type(R.id.mEtName, "林晓")
        click(R.id.mBtnConfirm)
        toast("身份证号码不能为空")
        type(R.id.mEtCardNum, "330106199803120027")
        click(R.id.mBtnConfirm)
        toast("请上传身份证正面照片")
        click(R.id.mBtnTakeFace)
        albumGives(screen, "https://img.example/front.jpg")
        click(R.id.mBtnConfirm)
        toast("请上传身份证背面照片")
        click(R.id.mBtnTakeBack)
        albumGives(screen, "https://img.example/back.jpg")
        click(R.id.mBtnConfirm)
        toast("提交成功")
        val user = Backend.row("users", 20)
        // recommend_status 1 is what the reopened screen shows as in review, with the name field
        // disabled and the card number kept.
        assertEquals(1, user.int("recommend_status"))
        assertEquals("https://img.example/back.jpg", user.str("id_card_back"))
        next<IdCardVerifyActivity>(screen)
        until { text(R.id.mTvStatus) == "认证中..." }
        assertFalse(view(R.id.mEtName).isEnabled)
        assertEquals("330106199803120027", text(R.id.mEtCardNum))
    }

    @Test
    fun addressesAreAddedThroughTheRegionPickerEditedDeletedAndPicked() {
        login(20)
        val account = start<AccountManagerActivity>()
        click(R.id.mMenuAddress)
        // The list is a controller, so pause().resume() can reload it after the add and the edit.
        val list = Robolectric.buildActivity(AddressListActivity::class.java, shadowOf(account).nextStartedActivity).setup()
        until { texts().contains("浙江省杭州市西湖区文三路90号") }
        click(R.id.mBtnAdd)
        val add = next<AddOrUpdateAddressActivity>(list.get())
        click(R.id.mBtnConfirm)
        toast("请输入联系人")
        type(R.id.mEtName, "王五")
        click(R.id.mBtnConfirm)
        toast("请输入联系电话")
        type(R.id.mEtPhone, "13700000000")
        click(R.id.mBtnConfirm)
        toast("请选择地区信息")
        click(R.id.mTvLocation)
        val picker = next<AddressLocationActivity>(add)
        // Tapping province, city and district in turn closes the picker and fills mTvLocation with
        // the three names joined by two spaces.
        clickText("广东省")
        clickText("深圳市")
        clickText("南山区")
        assertTrue(picker.isFinishing)
        assertEquals("广东省  深圳市  南山区", text(R.id.mTvLocation))
        click(R.id.mBtnConfirm)
        toast("请输入详细地址")
        type(R.id.mEtLocationDetail, "科技园1号")
        click(R.id.mBtnConfirm)
        until { add.isFinishing }
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast())

        list.pause().resume()
        clickText("广东省深圳市南山区科技园1号")
        val edit = next<AddOrUpdateAddressActivity>(list.get())
        // The edit screen shows the same region with no spaces between the parts.
        assertEquals("广东省深圳市南山区", text(R.id.mTvLocation))
        type(R.id.mEtName, "王六")
        click(R.id.mBtnConfirm)
        until { edit.isFinishing }
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast())
        assertEquals("王六", Backend.rows("addresses").single { it.str("address") == "科技园1号" }.str("contacts"))

        list.pause().resume()
        until { shownIn(list.get()).contains("王六") }
        // Deleting the edited address leaves user 20 with one address row.
        clickText("删除")
        click(R.id.mTvComfirm)
        toast("删除地址成功")
        assertEquals(1, Backend.rows("addresses").count { it.int("user_id") == 20 })

        val picked = mutableListOf<Address>()
        // The anonymous object's @Subscribe method collects each Address posted while it is
        // registered.
        val order = object {
            @Subscribe
            fun onAddress(address: Address) {
                picked += address
            }
        }
        EventBus.getDefault().register(order)
        // type 2 opens the list for picking: the title asks for a shipping address, and tapping a
        // row finishes the screen. Only the address with id 200 is posted.
        val pick = start<AddressListActivity>(Intent().putExtra("type", 2))
        assertTrue(texts().contains("请选择收货地址"))
        until { shownIn(pick).contains("林晓") }
        clickText("林晓")
        assertTrue(pick.isFinishing)
        assertEquals(200, picked.single().id)
    }

    @Test
    fun appointmentsByStatusAndTheDetailWithCodeCallAndRating() {
        login(20)
        val list = start<AppointmentListActivity>()
        val tabs = view(R.id.mTabLayout) as TabLayout
        // Hidden behind its empty view until the first answer lands.
        val rows = list.findViewById<RecyclerView>(R.id.mRvAppointment)
        until { texts().containsAll(listOf("待评价", "已评价", "到店使用", "预约时间：2024-05-21  08:00-09:00")) }
        // Each tab switch waits for exactly two rows and a row text of that tab, so a row left
        // over from the previous tab is not tapped.
        tabs.getTabAt(2)!!.select()
        until { rows.adapter!!.itemCount == 2 && texts().contains("3号场") }
        clickText("3号场")
        next<AppointmentDetailActivity>(list)
        until { text(R.id.mTvQRCode) == "券码：200417" }
        assertTrue(view(R.id.mLlQRCode).isShown)

        // Tab 4 is the reviewed one: its detail shows the earlier comment with a rating of 4.
        tabs.getTabAt(4)!!.select()
        until { rows.adapter!!.itemCount == 2 && texts().contains("单次入场") }
        clickText("单次入场")
        next<AppointmentDetailActivity>(list)
        until { texts().contains("场地干净，灯光好。") }
        assertEquals(4f, (view(R.id.mRatingBar) as RatingBar).rating)

        // Tab 3 rows still await a review, so their detail offers 立即评价.
        tabs.getTabAt(3)!!.select()
        until { rows.adapter!!.itemCount == 2 && texts().contains("1号场") }
        clickText("1号场")
        val detail = next<AppointmentDetailActivity>(list)
        until { shownIn(detail).containsAll(listOf("1号场", "立即评价")) }
        // The permission is granted before the tap, so confirming the number starts the call
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        click(R.id.mBtnContactService)
        until { texts().contains("是否拨打电话：0571-88000200 ？") }
        click(R.id.mTvComfirm)
        until { shadowOf(detail).peekNextStartedActivity() != null }
        assertEquals(Uri.parse("tel:0571-88000200"), shadowOf(detail).nextStartedActivity.data)
        // mBtnOperate queues NewCommentActivity with the appointment as a Parcelable data extra.
        // Building the activity from that intent lets the review be posted.
        click(R.id.mBtnOperate)
        val rate = shadowOf(detail).nextStartedActivity
        assertEquals(NewCommentActivity::class.java.name, rate.component!!.className)
        assertEquals("Y202405200201", rate.getParcelableExtra<AppointmentDetail>("data")!!.order_no)
        Robolectric.buildActivity(NewCommentActivity::class.java, rate).setup()
        (view(R.id.mRatingBar) as RatingBar).rating = 5f
        type(R.id.mEtContent, "教练很专业")
        click(R.id.mBtnConfirm)
        // The detail screen shows the new comment without being reopened, and appointment 201
        // moves to status 4.
        until { detail.findViewById<TextView>(R.id.mTvComment).text.toString() == "教练很专业" }
        assertEquals(4, Backend.row("appointments", 201).int("status"))
    }

    @Test
    fun anAppointmentTheBackendRefusesOffersRetryOrClose() {
        login(20)
        // Appointment 300 fails to load, which opens the retry dialog; its negative button
        // finishes the screen.
        val screen = start<AppointmentDetailActivity>(Intent().putExtra("id", 300))
        until { texts().contains("获取数据失败，请重试") }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        until { screen.isFinishing }
    }

    @Test
    fun withoutAStepCounterTheRecordSaysSoAndListsThePastDays() {
        login(20)
        start<MotionRecordActivity>()
        // With no step counter, today's field shows the unsupported notice. The total of 12 points
        // and the past days still load from the backend.
        until { text(R.id.mTvTotalStepNum) == "累计积分：12" }
        assertEquals("手机暂不支持计步功能", text(R.id.mTvTodayStepNum))
        assertEquals(listOf("06/01", "05/31"), listOf(text(R.id.mTvDay1), text(R.id.mTvDay2)))
    }

    @Test
    fun stepsCountedByTheSensorAreUploadedAndCharted() {
        login(20)
        val app = RuntimeEnvironment.getApplication()
        val sensors = app.getSystemService(SensorManager::class.java)
        // A step-counter sensor and the matching feature are added before MainActivity starts. The
        // test then creates StepService and sends it a start command from the service intent the
        // app queued.
        val counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        shadowOf(sensors).addSensor(counter)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true)
        val main = start<MainActivity>()
        Robolectric.buildService(StepService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // The two readings are running totals: the first, 50000, is the baseline, so today counts
        // 52345 - 50000 = 2345 steps.
        for (total in listOf(50000f, 52345f)) shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, floatArrayOf(total)).build())

        clickText("我的")
        clickText("运动记录")
        next<MotionRecordActivity>(main)
        // The total rises from 12 to 14 points after the upload, and the user row's integral reads
        // 122.
        until { text(R.id.mTvTotalStepNum) == "累计积分：14" }
        assertEquals("2345", text(R.id.mTvTodayStepNum))
        val today = LocalDate.now()
        assertEquals("%02d/%02d".format(today.monthValue, today.dayOfMonth), text(R.id.mTvDay1))
        // mProgress of the three day bars reads 29 for today, then 100 and 50 for the two days
        // before.
        assertEquals(listOf(29, 100, 50), listOf(R.id.mPbDay1, R.id.mPbDay2, R.id.mPbDay3).map { ReflectionHelpers.getField<Int>(view(it), "mProgress") })
        assertEquals(122, Backend.row("users", 20).int("integral"))
    }
}
