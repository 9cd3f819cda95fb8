/*
 * Binds a mixed list of news and event items, where classify_id picks the layout treatment and the
 * adapter-wide mType picks which event details show. Items with classify_id 1 get the red event
 * tag, city and district, and a state label worked out from their start and end dates. Every other
 * item gets the blue news tag, with the detail views hidden and its creation time shown in the
 * city slot. The title and both date lines are written last for every item, whatever its kind.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.baselibrary.utils.DateUtil
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MyNews
import cn.elbenex.zhendong.utils.showCornerImage

class MyNewsAdapter(context: Context, datas: MutableList<MyNews>) : BaseRvAdapter<MyNews>(context, R.layout.item_my_news, datas) {
    /**
     * Shared by all rows: 1 shows the apply and activity times plus the state label, 2 shows the
     * enrolment count. Set it before the list binds.
     */
    var mType: Int = 1

    override fun convert(helper: BaseViewHolder, item: MyNews) {
        showCornerImage(mContext, helper.getView(R.id.mImgCover), item.cover, 10f)
        if (item.classify_id == 1) {
            helper.setText(R.id.mTvType, "赛事")
                    .setBackgroundRes(R.id.mTvType, R.drawable.shape_corner4_red)
                    .setVisible(R.id.mTvApplyTime, mType == 1)
                    .setVisible(R.id.mTvActivityTime, mType == 1)
                    .setVisible(R.id.mTvNumber, mType == 2)
                    .setText(R.id.mTvCity, "${item.city_name} ${item.district_name}")
                    .setVisible(R.id.mTvState, mType == 1)
                    .setText(R.id.mTvNumber, "报名人数：${item.user_count}/${item.number_limitation}")

            // Start date is checked first, then end date, so the label falls to "未开始", then "进行中",
            // then "已结束" in that order, each with its own colour.
            if (DateUtil.compareBigNow(item.start_date)) {
                helper.setText(R.id.mTvState, "未开始")
                        .setTextColor(R.id.mTvState, mContext.resources.getColor(R.color.black9))
            } else {
                if (DateUtil.compareBigNow(item.end_date)) {
                    helper.setText(R.id.mTvState, "进行中")
                            .setTextColor(R.id.mTvState, mContext.resources.getColor(R.color.yellow))
                } else {
                    helper.setText(R.id.mTvState, "已结束")
                            .setTextColor(R.id.mTvState, mContext.resources.getColor(R.color.colorPrimary))
                }
            }
        } else {
            // News rows hide every event-only view, so a recycled event row leaves no stale
            // details behind.
            helper.setText(R.id.mTvType, "新闻")
            helper.setBackgroundRes(R.id.mTvType, R.drawable.shape_corner4_blue)
                    .setVisible(R.id.mTvApplyTime, false)
                    .setVisible(R.id.mTvActivityTime, false)
                    .setVisible(R.id.mTvNumber, false)
                    .setVisible(R.id.mTvState, false)
                    .setText(R.id.mTvCity, item.created_at)
        }
        // These are set even when the date views are hidden, so both item kinds write the same
        // fields.
        helper.setText(R.id.mTvTitle, item.name)
                .setText(R.id.mTvApplyTime, "报名截止时间：${DateUtil.getSimpleDate(item.closing_date)}")
                .setText(R.id.mTvActivityTime, "活动开始时间：${DateUtil.getSimpleDate(item.start_date)}")
    }
}
