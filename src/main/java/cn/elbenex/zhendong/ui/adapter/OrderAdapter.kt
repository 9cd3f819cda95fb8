/*
 * Binds order rows, deriving the status label, its colour and both action buttons from
 * item.status. Product name, points price and cover come from order_snap, while quantity, total
 * points and time come from the order. Taps on the logistics and received buttons go through
 * OnItemChildClickListener, leaving the handling to whoever listens on the adapter.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Order
import cn.elbenex.zhendong.utils.showCornerImage

class OrderAdapter(context: Context, datas: MutableList<Order>) : BaseRvAdapter<Order>(context, R.layout.item_order, datas) {

    override fun convert(helper: BaseViewHolder, item: Order) {
        helper.setText(R.id.mTvOrderNum, "订单编号:${item.order_no}")
                .setText(R.id.mTvState, when (item.status) {
                    1 -> "待发货"
                    2 -> "待收货"
                    else -> "已完成"
                })
                .setTextColor(R.id.mTvState, when (item.status) {
                    1 -> mContext.resources.getColor(R.color.black9)
                    2 -> mContext.resources.getColor(R.color.yellow)
                    else -> mContext.resources.getColor(R.color.colorPrimary)
                })
                .setText(R.id.mTvTitle, item.order_snap.name)
                .setText(R.id.mTvCount, "×${item.number}")
                .setText(R.id.mTvIntegral, "${item.order_snap.integral}积分")
                .setText(R.id.mTvPay, "共${item.integral}积分")
                .setText(R.id.mTvTime, item.created_at)
                .setVisible(R.id.mBtnCheckLogisticInfo, if (item.express_no?.isEmpty() == false && item.status == 2) true else false)
                .setVisible(R.id.mBtnCheckReceived, item.status == 2)
                .setOnClickListener(R.id.mBtnCheckLogisticInfo, OnItemChildClickListener())
                .setOnClickListener(R.id.mBtnCheckReceived, OnItemChildClickListener())
        // Order covers use a 4f corner radius against 10f in the news lists.
        showCornerImage(mContext, helper.getView(R.id.mImageCover), item.order_snap.cover, 4f)
    }
}
