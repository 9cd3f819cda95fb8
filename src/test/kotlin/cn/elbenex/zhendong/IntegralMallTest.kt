/*
 * Tests the points mall under Robolectric: browsing and filtering goods, the exchange dialog with
 * its count, address and agreement checks, and the points orders with their courier trace and
 * address change. Each test logs in as SHOPPER and follows its screens in order, taking each
 * started activity with next before acting on it. Results are checked on screen, in the Backend
 * rows of goods_orders and tickets, and in the points left.
 */
package cn.elbenex.zhendong

import android.support.design.widget.TabLayout
import android.widget.Button
import android.widget.EditText
import backend.Backend
import backend.int
import backend.str
import cn.elbenex.zhendong.ui.activity.mall.ExpressActivity
import cn.elbenex.zhendong.ui.activity.mall.GoodsDetailActivity
import cn.elbenex.zhendong.ui.activity.mall.IntegralMallActivity
import cn.elbenex.zhendong.ui.activity.mall.OrderDetailActivity
import cn.elbenex.zhendong.ui.activity.mall.OrderListActivity
import cn.elbenex.zhendong.ui.activity.mall.SearchGoodsActivity
import cn.elbenex.zhendong.ui.activity.user.AddressListActivity
import cn.elbenex.zhendong.ui.activity.user.CouponActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The points mall, exchanging goods for points, and the points orders. */
class IntegralMallTest : MallTestBase() {

    /**
     * The four goods titles that the list checks below look for.
     */
    private val goods = arrayOf("运动水杯", "瑜伽垫", "游泳体验券", "篮球")

    @Test
    fun pointsGoodsByCategoryTypePointsAndSalesThenByKeyword() {
        login(SHOPPER)
        // A tap on the type filter before the types have come (the backend holds its answers meanwhile) does nothing.
        val mall = synchronized(Backend) { start<IntegralMallActivity>().also { click(R.id.mFlSortType) } }
        settle { shownOf(*goods).size == 4 }
        tap("综合")
        tap("服务")
        // Only 游泳体验券 falls under 服务.
        settle { shownOf(*goods) == listOf("游泳体验券") }
        tap("服务")
        tap("综合")
        // Switching back to 综合 restores all four goods.
        settle { shownOf(*goods).size == 4 }
        tap("全部类型")
        tap("运动装备")
        // 运动装备 holds three of the four goods, and that filter stays in place through the sorts
        // below.
        settle { shownOf(*goods).size == 3 }
        click(R.id.mFlSortIntegral)
        // The first tap sorts by points in ascending order (运动水杯 100, 瑜伽垫 300, 篮球 800); the second
        // tap reverses it.
        settle { shownOf(*goods) == listOf("运动水杯", "瑜伽垫", "篮球") }
        click(R.id.mFlSortIntegral)
        settle { shownOf(*goods) == listOf("篮球", "瑜伽垫", "运动水杯") }
        click(R.id.mFlSellCount)
        // The sales sort puts 瑜伽垫, exchanged 5 times, before 运动水杯, exchanged 12 times.
        settle { shownOf(*goods) == listOf("瑜伽垫", "篮球", "运动水杯") }

        click(R.id.mRlSearch)
        val search = next<SearchGoodsActivity>(mall)
        settle { shownIn(search, *goods).size == 4 }
        (search.findViewById<EditText>(R.id.mEtSearch)).setText("瑜伽")
        click(R.id.mEtSearch)
        settle { shownIn(search, *goods) == listOf("瑜伽垫") }
        tap("瑜伽垫")
        // The detail screen of 瑜伽垫 shows its exchange count and its price.
        seeIn(next<GoodsDetailActivity>(search), "已有5人兑换", "300 积分")
    }

    @Test
    fun exchangeACountForPointsToAPickedAddress() {
        login(SHOPPER)
        val detail = start<GoodsDetailActivity>(intent(GoodsDetailActivity::class.java, "id" to 400))
        see("运动水杯", "100 积分", "已有12人兑换")
        click(R.id.mBtnExchange)
        click(R.id.mFlAdd)
        // mFlAdd raises the count to 2, so the total is 2 × 100 = 200 points.
        see("200积分")
        click(R.id.mFlAddress)
        next<AddressListActivity>(detail)
        settle { texts().contains("李华") }
        tap("李华")
        see("江南大道200号")
        // The agreement box must be ticked, or 确认兑换 is refused, as exchangeRules shows.
        tick(R.id.mCbCheck)
        tap("确认兑换")
        see("兑换成功")
        // After spending 200 points, 300 are left, so SHOPPER starts with 500.
        assertEquals(300, points())
        tap("我的订单")
        val list = next<OrderListActivity>(detail)
        see("运动水杯", "×2", "共200积分", "待发货")
        val order = Backend.rows("goods_orders").last()
        // The new order records goods 400, status 1 and only the street part of the picked
        // address.
        assertEquals(listOf(400, 1, "江南大道200号"), listOf(order.int("goods_id"), order.int("status"), order.str("address")))

        // the address of an order not yet shipped is changed on its detail
        (view(R.id.mTabLayout) as TabLayout).getTabAt(1)!!.select()
        // Tab 1 lists unshipped orders, which here is only the new 运动水杯 order.
        settle { shownIn(list, "运动水杯", "瑜伽垫") == listOf("运动水杯") }
        tap("运动水杯")
        val orderDetail = next<OrderDetailActivity>(list)
        seeIn(orderDetail, "待发货", "浙江省杭州市滨江区江南大道200号")
        click(R.id.mTvAddress)
        seeIn(next<AddressListActivity>(orderDetail), "王小明")
        tap("王小明")
        settle { toast() == "地址修改成功！" }
        // A successful address change starts a new OrderDetailActivity that shows the new name,
        // address and phone.
        seeIn(next<OrderDetailActivity>(orderDetail), "王小明", "浙江省杭州市西湖区文三路100号", "13800000041")
        // The order stores only the street part of the newly picked address.
        assertEquals("文三路100号", Backend.rows("goods_orders").last().str("address"))
    }

    @Test
    fun exchangeRules() {
        login(SHOPPER)
        start<GoodsDetailActivity>(intent(GoodsDetailActivity::class.java, "id" to 403))
        see("篮球", "800 积分")
        // 800 points is more than SHOPPER's 500, so the exchange button is disabled.
        assertFalse("more points than the user has", view(R.id.mBtnExchange).isEnabled)

        val water = start<GoodsDetailActivity>(intent(GoodsDetailActivity::class.java, "id" to 400))
        see("运动水杯")
        water.findViewById<Button>(R.id.mBtnExchange).performClick()
        tap("确认兑换")
        // The agreement is checked before the address.
        assertEquals("请仔细阅读《用户兑换协议》，并勾选", toast())
        tick(R.id.mCbCheck)
        tap("确认兑换")
        assertEquals("请添加收货地址", toast())

        val ticket = start<GoodsDetailActivity>(intent(GoodsDetailActivity::class.java, "id" to 402))
        see("游泳体验券", "体育中心游泳馆", "0571-88880000")
        ticket.findViewById<Button>(R.id.mBtnExchange).performClick()
        click(R.id.mFlAdd)
        tick(R.id.mCbCheck)
        tap("确认兑换")
        // The ticket exchange needs no address. Two tickets leave 100 of the 500 points, so they
        // cost 200 each.
        see("兑换成功")
        assertEquals(100, points())
        // the two tickets are the user's, unused, with their own code
        tap("我的卡券")
        val tickets = next<CouponActivity>(ticket)
        seeIn(tickets, "游泳体验券", "体育中心游泳馆", "×2")
        tap("立即使用")
        // The code shown is the check_code of SHOPPER's row in tickets.
        see("券码：" + row("tickets", "user_id", SHOPPER).str("check_code"))
    }

    @Test
    fun ordersByTabCourierTraceAndConfirmReceipt() {
        login(SHOPPER)
        val list = start<OrderListActivity>()
        settle { shownOf("运动水杯", "瑜伽垫") == listOf("运动水杯", "瑜伽垫") }
        (view(R.id.mTabLayout) as TabLayout).getTabAt(2)!!.select()
        // Tab 2 holds the shipped 运动水杯 order only.
        settle { shownOf("运动水杯", "瑜伽垫") == listOf("运动水杯") }
        tap("查看物流")
        next<ExpressActivity>(list)
        see("快递公司：顺丰速运", "快递单号：SF1234567890", "快件已从杭州转运中心发出", "文三路100号")

        tap("运动水杯")
        val detail = next<OrderDetailActivity>(list)
        see("待收货", "订单编号：JF20240301401", "浙江省杭州市西湖区文三路100号", "共200积分")
        click(R.id.mBtnQueryExpress)
        seeIn(next<ExpressActivity>(detail), "快递单号：SF1234567890")
        click(R.id.mBtnConfirmOrder)
        tap("确定")
        settle { toast() == "确认收货成功！" }
        next<OrderDetailActivity>(detail)
        see("已完成")
        // Confirming receipt sets the order's status to 3 and starts a new OrderDetailActivity
        // that shows 已完成.
        assertEquals(3, row("goods_orders", "order_no", "JF20240301401").int("status"))
    }
}
