/*
 * Binds venue booking orders into list rows. Each row shows the booked venue's snapshot, the paid
 * price with any coupon, and either a booked time slot or a walk-in note, then colours the status
 * label. The accept and reject buttons pass their clicks to the base adapter's child-click
 * listener, so the host screen decides what they do.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.widget.TextView

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Appointment
import cn.elbenex.zhendong.utils.showCornerImage

class StadiumOrderAdapter : BaseRvAdapter<Appointment> {

    constructor(context: Context, datas: MutableList<Appointment>) : super(context, R.layout.item_stadium_order, datas)

    override fun convert(helper: BaseViewHolder, item: Appointment) {
        mContext.showCornerImage(helper.getView(R.id.mImageCover), item.order_snap.cover, 4f)
        // A null, empty or "0.00" coupon adds nothing; otherwise pay_price "30.00" with coupon
        // "5.00" shows 实付：￥30.00 with 优惠券：5.00元 on a second line.
        val coupon = if (item.coupon_price.isNullOrEmpty() || item.coupon_price == "0.00")
            ""
        else
            "\n优惠券：${item.coupon_price}元"
        helper.setText(R.id.mTvState, getStatus(item.status))
                .setText(R.id.mTvTitle, item.order_snap.place_name)
                .setText(R.id.mTvTypeName, item.order_snap.place_item_name)
                .setText(R.id.mTvOrderCreateTime, item.created_at)
                .setText(R.id.mTvAddress, item.order_snap.address_desc)
                .setText(R.id.mTvStadiumPrice, "实付：￥${item.pay_price}$coupon")
                .setOnClickListener(R.id.mBtnAccept, OnItemChildClickListener())
                .setOnClickListener(R.id.mBtnReject, OnItemChildClickListener())
                .setVisible(R.id.mLineView, helper.adapterPosition != itemCount - 1)
        // An order with no date is a use-on-arrival item, priced per its snapshot unit. A dated
        // order shows its slot trimmed to five characters, so "09:00:00" becomes "09:00", and is
        // priced per hour with its duration.
        if (item.date.isNullOrEmpty()) {
            helper.setText(R.id.mTvAppointmentTime, "到店使用")
                    .setText(R.id.mTvPrice, "￥" + item.order_snap.price_hour + "/" + item.order_snap.unit)
                    .setText(R.id.mTvStadiumTime, "")
        } else {
            helper.setText(R.id.mTvAppointmentTime, "预约时间：${item.date}  ${item.start_time.substring(0, 5)}-${item.end_time.substring(0, 5)}")
                    .setText(R.id.mTvPrice, "￥" + item.order_snap.price_hour + "/小时")
                    .setText(R.id.mTvStadiumTime, "${item.duration}小时")
        }
        setStatusColor(item.status, helper.getView(R.id.mTvState))
    }

    /**
     * Code 1 gets the primary colour, codes 2, 3 and 5 get yellow, and every other code gets grey.
     */
    private fun setStatusColor(status: Int, tvStatus: TextView) {
        when (status) {
            1 -> tvStatus.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
            2, 3, 5 -> tvStatus.setTextColor(mContext.resources.getColor(R.color.yellow_text))
            else -> tvStatus.setTextColor(mContext.resources.getColor(R.color.black9))
        }
    }

    /**
     * Maps codes 1 to 6 to labels that run from awaiting acceptance to expired; any other code
     * gives an empty label.
     */
    private fun getStatus(status: Int): String {
        return when (status) {
            1 -> "待接单"
            2 -> "待使用"
            3 -> "已完成"
            4 -> "已取消"
            5 -> "待评价"
            6 -> "已过期"
            else -> ""
        }
    }
}
