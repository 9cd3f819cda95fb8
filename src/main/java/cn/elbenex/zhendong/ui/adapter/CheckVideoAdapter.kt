/*
 * Binds each submitted course video to a row showing cover, title, description, duration and
 * review result. Every row has a divider except the last.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.text.format.DateUtils
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.CheckVideo
import cn.elbenex.zhendong.utils.showCornerImage

class CheckVideoAdapter(context: Context, data: MutableList<CheckVideo>) : BaseRvAdapter<CheckVideo>(context, R.layout.item_course_check, data) {

    override fun convert(helper: BaseViewHolder, item: CheckVideo) {
        showCornerImage(mContext, helper.getView(R.id.mImgCover), item.image, 8f)

        // The row at itemCount - 1 is the last one and hides its divider.
        helper.setVisible(R.id.mViewLine, helper.adapterPosition != itemCount - 1)
                .setText(R.id.mTvTitle, item.title)
                .setText(R.id.mTvContent, item.desc)

        // A duration of 0 hides the label; otherwise seconds are formatted as elapsed time, so 75
        // gives 01:15 and 3700 gives 1:01:40.
        if (item.video_time == 0)
            helper.setVisible(R.id.mTvTime, false)
        else {
            helper.setVisible(R.id.mTvTime, true)
            helper.setText(R.id.mTvTime, DateUtils.formatElapsedTime(item.video_time.toLong()))
        }

        // A verify value of 1 means approved and 2 means rejected, with verify_reason appended;
        // any other value shows as still under review.
        if (item.verify == 1) {
            helper.setText(R.id.mTvState, "审核成功")
                    .setTextColor(R.id.mTvState, mContext.resources.getColor(R.color.yellow_text))
        } else if (item.verify == 2) {
            helper.setText(R.id.mTvState, "审核失败：${item.verify_reason}")
                    .setTextColor(R.id.mTvState, mContext.resources.getColor(R.color.colorPrimary))
        } else {
            helper.setText(R.id.mTvState, "审核中")
                    .setTextColor(R.id.mTvState, mContext.resources.getColor(R.color.black9))
        }
    }
}
