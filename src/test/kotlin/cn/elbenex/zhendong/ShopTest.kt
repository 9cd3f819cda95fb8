/*
 * Drives the shop's browsing screens in Robolectric against the in-memory Backend: the home list
 * and its sorts, search, categories, the recreated main screen, product variants and the cart.
 * Each test logs in as SHOPPER, taps through the screens and waits with settle for lists to show.
 * shownOf and shownIn report which of the four product names appear, in screen order, so sort
 * results can be compared as lists. cart() reads the shop_cart rows, so the quantities a screen
 * saved can be checked.
 */
package cn.elbenex.zhendong

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import backend.int
import cn.elbenex.zhendong.ui.activity.new_mall.MallConfirmOrderActivity
import cn.elbenex.zhendong.ui.activity.new_mall.MallGoodsDetailActivity
import cn.elbenex.zhendong.ui.activity.new_mall.MallMainActivity
import cn.elbenex.zhendong.ui.activity.new_mall.MallSearchActivity
import cn.elbenex.zhendong.ui.fragment.new_mall.MallHomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The shop's home, categories, product detail and cart. */
class ShopTest : MallTestBase() {

    /**
     * The four products in the fixture data, passed to shownOf and shownIn to read the order they
     * are shown in.
     */
    private val products = arrayOf("速干T恤", "缓震跑鞋", "可调节哑铃", "运动卫衣")

    /**
     * Maps each of SHOPPER's cart variants to its quantity; a second row for the same variant
     * would overwrite the first in the map.
     */
    private fun cart() = Backend.rows("shop_cart").filter { it.int("user_id") == SHOPPER }.associate { it.int("property_info_id") to it.int("product_num") }

    @Test
    fun homeBannerGridPriceAndSalesSortAndKeywordSearch() {
        login(SHOPPER)
        val shop = start<MallMainActivity>()
        settle { shownOf(*products).size == 4 }
        see("1/2")
        // Tapping the points sort once orders one way and a second tap reverses it, as the next
        // two expected lists show.
        click(R.id.mFlSortIntegral)
        settle { shownOf(*products) == listOf("可调节哑铃", "速干T恤", "运动卫衣", "缓震跑鞋") }
        click(R.id.mFlSortIntegral)
        settle { shownOf(*products) == listOf("缓震跑鞋", "运动卫衣", "速干T恤", "可调节哑铃") }
        click(R.id.mFlSellCount)
        settle { shownOf(*products) == listOf("可调节哑铃", "缓震跑鞋", "运动卫衣", "速干T恤") }

        click(R.id.mRlSearch)
        val search = next<MallSearchActivity>(shop)
        settle { shownIn(search, *products).size == 4 }
        // The search runs on the keyboard's search action, not on text change.
        search.findViewById<EditText>(R.id.mEtSearch).apply { setText("跑鞋") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle { shownIn(search, *products) == listOf("缓震跑鞋") }
        tap("缓震跑鞋")
        seeIn(next<MallGoodsDetailActivity>(search), "￥399.00 + 100积分")
    }

    @Test
    fun aRecreatedShopHoldsEachTabOnce() {
        login(SHOPPER)
        val shop = Robolectric.buildActivity(MallMainActivity::class.java).setup().recreate().get()
        val tabs = shop.supportFragmentManager.fragments.filter { it.id == R.id.mFragment }
        assertEquals(4, tabs.size)
        assertEquals(listOf(MallHomeFragment::class.java), tabs.filter { !it.isHidden }.map { it.javaClass })
    }

    @Test
    fun homeRetriesAnAnswerItCouldNotReadAndHidesItsLoading() {
        login(SHOPPER)
        val tee = Backend.rows("shop_products").first { it.int("id") == 410 }
        // A non-numeric integral makes the home answer unreadable, so the screen offers to fetch
        // again; the value is restored before 确定 so the retry succeeds.
        tee.addProperty("integral", "二十")
        start<MallMainActivity>()
        see("网络解析出错，是否重新获取数据？")
        tee.addProperty("integral", 20)
        tap("确定")
        settle { shownOf(*products).size == 4 }
        assertFalse("loading dialog left up", ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun threeCategoryLevelsToAProductList() {
        login(SHOPPER)
        val shop = start<MallMainActivity>()
        tap("分类")
        see("运动服饰", "健身器材", "上装", "T恤", "卫衣", "跑鞋")
        tap("健身器材")
        settle { texts().containsAll(listOf("小器械", "哑铃")) && !texts().contains("T恤") }
        tap("哑铃")
        val list = next<MallSearchActivity>(shop)
        settle { shownIn(list, *products) == listOf("可调节哑铃") }
        // The list screen also shows the picked category name.
        settle { "哑铃" in shownIn(list) }
    }

    @Test
    fun pickAVariantAddToCartAndBuyNow() {
        login(SHOPPER)
        val detail = start<MallGoodsDetailActivity>(intent(MallGoodsDetailActivity::class.java, "id" to 410))
        see("速干T恤", "￥59.00 + 20积分", "透气速干面料")
        click(R.id.mBtnAddCar)
        // The popup opens on the default variant 白色,L with 10 in stock.
        see("库存:10", "白色,L")
        tap("黑色XL")
        see("库存:10")
        tap("黑色L")
        see("库存:5", "黑色,L")
        click(R.id.mViewIncrease)
        click(R.id.mViewIncrease)
        tap("加入购物车")
        settle { toast() == "添加成功" }
        // Variant 441 (黑色,L) goes in with 3 after two increases from 1, next to the existing rows
        // for 440 and 443.
        assertEquals(mapOf(440 to 2, 443 to 1, 441 to 3), cart())

        click(R.id.mBtnBuy)
        see("黑色,L")
        tap("白色L")
        repeat(5) { click(R.id.mViewIncrease) }
        tap("黑色L")
        // The count of 6 is cut to the 5 that 黑色L has.
        settle { (popup(R.id.mTvCount) as TextView).text.toString() == "5" }
        tap("立即购买")
        seeIn(next<MallConfirmOrderActivity>(detail), "速干T恤", "黑色,L", "￥59.00+20积分")
    }

    @Test
    fun cartSelectQuantityTotalDeleteAndCheckOut() {
        login(SHOPPER)
        val shop = start<MallMainActivity>()
        tap("购物车")
        see("速干T恤", "缓震跑鞋")
        click(R.id.mBtnConfirm)
        assertEquals("您还没有选择任何商品", toast())
        inRow("速干T恤", R.id.cbCheck).performClick()
        // Ticking T恤 (2 of 59.00+20) gives 118.00+40; one more gives 177.00+60, and select-all
        // adds 缓震跑鞋's 399.00+100 for 576.00+160.
        see("￥118.00+40积分")
        inRow("速干T恤", R.id.mImgAdd).performClick()
        see("￥177.00+60积分")
        // The new quantity is saved to the cart row, not only shown.
        settle { cart()[440] == 3 }
        click(R.id.mLlSelectAll)
        see("￥576.00+160积分")

        tap("编辑")
        inRow("速干T恤", R.id.cbCheck).performClick()
        // While editing, the total stays at zero.
        repeat(10) { pass(50); Thread.sleep(50) }
        assertEquals("￥0.00", text(R.id.mTvTotalPrice))
        tap("删除")
        settle { !texts().contains("缓震跑鞋") }
        // Deleting removes 缓震跑鞋's row and leaves variant 440 with its 3 units.
        assertEquals(mapOf(440 to 3), cart())
        tap("完成")
        ShadowToast.reset()
        // After 完成 no item is selected, so checkout is refused until T恤 is ticked again.
        click(R.id.mBtnConfirm)
        assertEquals("您还没有选择任何商品", toast())
        inRow("速干T恤", R.id.cbCheck).performClick()
        see("￥177.00+60积分")
        tap("结算")
        seeIn(next<MallConfirmOrderActivity>(shop), "速干T恤", "x3")
    }
}
