/*
 * Shows each mall order as a row with its number, a nested list of its goods, the total quantity
 * and price, and a status label with the action buttons allowed for that status. Tapping a goods
 * line or any action button opens MallOrderDetailActivity for that order. For unpaid orders the
 * row shows a payment countdown. When the countdown reaches zero, it posts a MallOrderRefreshEvent
 * on the default EventBus. The expiredOrderNos set, shared by all rows, limits that post to once
 * per order number.
 */
package cn.elbenex.zhendong.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.baselibrary.utils.DateUtil
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MallOrder
import cn.elbenex.zhendong.data.event.MallOrderRefreshEvent
import cn.elbenex.zhendong.ui.activity.new_mall.MallOrderDetailActivity

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class MallOrderAdapter(context: Context, datas: MutableList<MallOrder>)
    : BaseRvAdapter<MallOrder>(context, R.layout.item_mall_order, datas) {

    /**
     * Order numbers whose deadline has already posted a refresh. The set lives as long as the
     * adapter, so an order that is still unpaid after the refresh does not post again.
     */
    private val expiredOrderNos = mutableSetOf<String>()

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun convert(helper: BaseViewHolder, data: MallOrder) {
        helper.setText(R.id.mTvOrderNo, "订单号:" + data.order_no)
        val rvOrderItem = helper.getView<RecyclerView>(R.id.mRvOrderItem)
        rvOrderItem.layoutManager = LinearLayoutManager(mContext)
        rvOrderItem.isNestedScrollingEnabled = false
        // A new goods adapter is created on every bind, because a recycled holder may have shown
        // another order.
        val adapter = MallOrderGoodsAdapter(mContext, data.product_snap)
        rvOrderItem.adapter = adapter
        adapter.setOnRecyclerViewItemClickListener(object : OnRecyclerViewItemClickListener{
            override fun onItemClick(clickedView: View, position: Int) {
                goToDetail(data.order_no)
            }
        })
        // Total quantity is the sum of product_num over the goods: quantities 2 and 3 give 共计5件商品,
        // and an empty list gives 0.
        var count = 0
        data.product_snap.forEach {
            count += it.product_num
        }
        helper.setText(R.id.mTvTotalCount, "共计" + count + "件商品 合计:")
                .setText(R.id.mTvTotalPrice, "￥" + data.pay_price + "+" + data.pay_integral + "积分")
        // All five buttons are hidden first so a recycled row keeps none from its previous order.
        // The when below shows only the buttons for the current status.
        helper.setVisible(false, R.id.mTvBtnCancel, R.id.mTvBtnCancelPay, R.id.mTvBtnLogistics,
                R.id.mTvBtnConfirmReceive, R.id.mTvBtnComment)
        // Status 5 hides the whole button row and shows the divider instead. The countdown view is
        // visible only for status 1.
        helper.setVisible(R.id.mRlBtnOpera, data.status != 5)
                .setVisible(R.id.mViewDivider1, data.status == 5)
                .setVisible(R.id.mTvTimeDownCount, data.status == 1)
                .setOnClickListener(R.id.mTvBtnCancel, View.OnClickListener {
                    goToDetail(data.order_no)
                })
                .setOnClickListener(R.id.mTvBtnCancelPay, View.OnClickListener {
                    goToDetail(data.order_no)
                })
                .setOnClickListener(R.id.mTvBtnLogistics, View.OnClickListener {
                    goToDetail(data.order_no)
                })
                .setOnClickListener(R.id.mTvBtnConfirmReceive, View.OnClickListener {
                    goToDetail(data.order_no)
                })
                .setOnClickListener(R.id.mTvBtnComment, View.OnClickListener {
                    goToDetail(data.order_no)
                })
        val tvStatus = helper.getView<TextView>(R.id.mTvStatus)
        // Status codes map to these labels: 1 awaiting payment, 2 awaiting shipment, 3 awaiting
        // receipt, 4 completed, 5 refunding, 6 refunded, 7 cancelled. Statuses 4, 6 and 7 all show
        // the comment button.
        when (data.status) {
            1 -> {
                tvStatus.text = "待付款"
                helper.setVisible(R.id.mTvBtnCancel, true)
                        .setVisible(R.id.mTvBtnCancelPay, true)
                try {
                    val date = DateUtil.getDateByFormat(data.pay_close_at, "yyyy-MM-dd HH:mm:ss")
                    // Seconds left until pay_close_at, floored at 0. A deadline 605 s away shows
                    // 还剩10分5秒支付, and a past deadline shows 0分0秒. The text is computed only when
                    // the row is bound.
                    val time = ((date.time - System.currentTimeMillis()) / 1000).coerceAtLeast(0) // 秒
                    helper.setText(R.id.mTvTimeDownCount, "还剩" + time / 60 + "分" + (time % 60) + "秒支付")
                    // Once the payment deadline has passed, a refresh event is posted once per order.
                    if (time <= 0 && expiredOrderNos.add(data.order_no)) {
                        EventBus.getDefault().post(MallOrderRefreshEvent())
                    }
                } catch (e: Exception) {
                    // If pay_close_at cannot be parsed, the countdown is blanked and no refresh
                    // event is posted.
                    helper.setText(R.id.mTvTimeDownCount, "")
                }
            }
            2 -> {
                tvStatus.text = "待发货"
                helper.setVisible(R.id.mTvBtnLogistics, true)
            }
            3 -> {
                tvStatus.text = "待收货"
                helper.setVisible(R.id.mTvBtnConfirmReceive, true)
            }
            4 -> {
                tvStatus.text = "已完成"
                helper.setVisible(R.id.mTvBtnComment, true)
            }
            5 -> {
                tvStatus.text = "退款中"
            }
            6 -> {
                tvStatus.text = "退款完成"
                helper.setVisible(R.id.mTvBtnComment, true)
            }
            7 -> {
                tvStatus.text = "已取消"
                helper.setVisible(R.id.mTvBtnComment, true)
            }
        }
    }

    /**
     * Every click path in a row ends here, passing the order number under the key orderNo.
     */
    private fun goToDetail(orderNo: String) {
        mContext.startActivity<MallOrderDetailActivity>("orderNo" to orderNo)
    }
}
