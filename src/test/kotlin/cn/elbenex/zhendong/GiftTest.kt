/*
 * Drives the gifts screen and the tickets screen under Robolectric, and checks both what each
 * screen shows and what the Backend holds afterwards. Each test logs in first and then walks its
 * screens in order. For gifts, the activity gift on the first tab is used and confirmed before the
 * recharge gift on the second tab gets an address. For tickets, each status tab is opened in turn,
 * and only the usable ticket shows its code and QR image.
 */
package cn.elbenex.zhendong

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import backend.Backend
import backend.int
import cn.elbenex.zhendong.ui.activity.user.AddressListActivity
import cn.elbenex.zhendong.ui.activity.user.CouponActivity
import cn.elbenex.zhendong.ui.activity.user.MyGiftActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Gifts and tickets. */
@Config(qualifiers = "h1600dp")
class GiftTest : AppTest() {

    @Test
    fun useAnActivityGiftAndSetARechargeGiftsAddress() {
        login()
        val screen = start<MyGiftActivity>()
        see { textsOf(R.id.mTvTitle) == listOf("运动毛巾") }
        assertEquals(listOf("仅限市体育馆场馆使用"), textsOf(R.id.mTvUseScope))
        click(R.id.mBtnUse)
        see { texts().contains("请确认在工作人员指导下使用") }
        clickText("确认使用")
        see { textsOf(R.id.mBtnUse) == listOf("已使用") }
        // Using the gift sets use_status to 3 on row 600 of activity_gifts, so the button label is
        // checked against the stored state.
        assertEquals(3, Backend.row("activity_gifts", 600).int("use_status"))
        tab(1)
        see { textsOf(R.id.mTvName) == listOf("运动水杯") }
        clickText("待完善地址，点击去完善地址")
        val addresses = next<AddressListActivity>(screen)
        clickText("王小明")
        // Picking an address finishes the address list, which returns to the gift screen so its
        // record card can show the picked address.
        assertTrue(addresses.isFinishing)
        seeToast("地址设置成功")
        see { textsOf(R.id.mTvRecordTitle) == listOf("待寄出(实物)") }
        assertEquals(listOf("王小明 13800000001 浙江省杭州市西湖区文三路100号"), textsOf(R.id.mTvRecordContent))
    }

    @Test
    fun ticketsByStatusWithTheirQrCode() {
        login()
        start<CouponActivity>()
        see { textsOf(R.id.mTvType) == listOf("游泳单次券") }
        assertEquals(listOf("市游泳馆", "有限期至：2099-12-31", "×2"), listOf(text(R.id.mTvNickName), text(R.id.mTvTime), text(R.id.mTvCouponNum)))
        click(R.id.mBtnUse)
        see { textsOf(R.id.mTvCode) == listOf("券码：T600-CHECK") }
        // A BitmapDrawable and a TransitionDrawable both count, so the check also passes while a
        // cross-fade is still in progress.
        see { (view(R.id.mImgQRCode) as ImageView).drawable.let { it is BitmapDrawable || it is TransitionDrawable } }
        click(R.id.mImgDelete)
        tab(1)
        see { textsOf(R.id.mTvType) == listOf("羽毛球场一小时") }
        // The used tab shows no use button, and exactly one used mark for its single row.
        assertTrue(textsOf(R.id.mBtnUse).isEmpty() && textsOf(R.id.mTvIsBeUsed).size == 1)
        tab(2)
        see { textsOf(R.id.mTvType) == listOf("健身房体验券") }
        assertEquals(listOf("已过期"), textsOf(R.id.mBtnUse))
        assertFalse(view(R.id.mBtnUse).isEnabled)
    }
}
