/*
 * Renders appointment orders as item_appointment rows from each order's snapshot, price and
 * status. Status codes 1 to 6 set the label text and colour. The action button shows only for
 * status 2 (use) or 3 (review), and its clicks go to the item-child listener. Dated orders show a
 * time slot; undated ones show in-store use.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.widget.TextView

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Appointment
import cn.elbenex.zhendong.utils.showCornerImage

class AppointmentAdapter(context: Context, datas: MutableList<Appointment>) : BaseRvAdapter<Appointment>(context,R.layout.item_appointment,datas){
    override fun convert(helper: BaseViewHolder, item: Appointment) {
        // A null, empty or "0.00" coupon adds nothing; otherwise a second line is appended, so
        // coupon_price "5.00" adds a coupon line ending in 5.00元.
        val couponPrice = if (item.coupon_price.isNullOrEmpty() || item.coupon_price == "0.00") "" else "\n优惠券：${item.coupon_price}元"
        mContext.showCornerImage(helper.getView(R.id.mImageCover),item.order_snap.cover,4f)
        // The divider is hidden only on the last row, where adapterPosition equals itemCount - 1.
        helper.setText(R.id.mTvState,getStatus(item.status))
                .setText(R.id.mTvTitle,item.order_snap.place_name)
                .setText(R.id.mTvContent,item.order_snap.place_item_name)
                .setText(R.id.mTvNum,"x${item.amount}")
                .setText(R.id.mTvAddress,item.order_snap.address_desc)
                .setText(R.id.mTvPrice,"实付：￥${item.pay_price}$couponPrice")
                .setVisible(R.id.mBtnAction,item.status == 2 || item.status == 3)
                .setVisible(R.id.mViewDivide,helper.adapterPosition != itemCount - 1)
                .setText(R.id.mBtnAction,if (item.status == 2) "立即使用" else "评价")
                .setOnClickListener(R.id.mBtnAction,OnItemChildClickListener())

        // With no date, the price is per the snapshot's unit and the duration text stays blank.
        if (item.date.isNullOrEmpty()){
            helper.setText(R.id.mTvTag,"到店使用")
                    .setText(R.id.mTvItemPrice,"￥${item.order_snap.price_hour}/${item.order_snap.unit}")
                    .setText(R.id.mTvTime,"")
        } else {
            // substring(0,5) keeps the first five characters, so "09:00:00" becomes "09:00";
            // shorter times would throw.
            helper.setText(R.id.mTvTag,"预约时间：${item.date}  ${item.start_time.substring(0,5)}-${item.end_time.substring(0,5)}")
                    .setText(R.id.mTvItemPrice,"￥${item.order_snap.price_hour}/小时")
                    .setText(R.id.mTvTime,"${item.duration}小时")
        }
        //1:待接单  2:待使用  3:待评价  4:已评价  5:已取消  6:已过期
        setStatusColor(item.status,helper.getView(R.id.mTvState))
    }

    /**
     * Status 1 is primary-coloured, 2 to 4 yellow, and any other code is grey.
     */
    private fun setStatusColor(status:Int,tvStatus:TextView) {
        when(status){
            1 -> tvStatus.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
            2,3,4 -> tvStatus.setTextColor(mContext.resources.getColor(R.color.yellow_text))
            else -> tvStatus.setTextColor(mContext.resources.getColor(R.color.black9))
        }
    }

    /**
     * Unknown codes map to an empty label.
     */
    private fun getStatus(status:Int):String {
        return when(status){
            1 -> "待接单"
            2 -> "待使用"
            3 -> "待评价"
            4 -> "已评价"
            5 -> "已取消"
            6 -> "已过期"
            else -> ""
        }
    }
}
