/*
 * Binds home-page news rows, where an item with classify_id 1 gets the event extras (apply button,
 * join count, city) and any other item hides them. The cover, title, type tag and counts are
 * filled in for every row. Then, for events only, the apply button is set by enrolment first and
 * by closing date second.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.baselibrary.utils.DateUtil
import cn.elbenex.baselibrary.widgets.CommonShapeButton
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.News
import cn.elbenex.zhendong.utils.showCornerImage

class NewsAdapter(context: Context, datas: MutableList<News>) : BaseRvAdapter<News>(context, R.layout.item_home_news, datas) {

    override fun convert(helper: BaseViewHolder, item: News) {
        // Visibility is reset on every bind, so recycled rows never keep another item's event
        // views.
        helper.setVisible(R.id.mBtnApplyNow, item.classify_id == 1)
                .setVisible(R.id.mTvJoinCount, item.classify_id == 1)
                .setVisible(R.id.mTvCity, item.classify_id == 1)
        showCornerImage(mContext, helper.getView(R.id.mImgCover), item.cover, 10f)
        helper.setText(R.id.mTvTitle, item.name)
                .setText(R.id.mTvType, item.classify_name)
                .setText(R.id.mTvCity, "${item.city_name} ${item.district_name}")
                .setText(R.id.mTvJoinCount, "${item.user_count}/${item.number_limitation}")
                .setBackgroundRes(R.id.mTvType, if (item.classify_id == 1) R.drawable.shape_corner4_red else R.drawable.shape_corner4_blue)
        // Non-event rows skip this block; their button is hidden, so its stale state doesn't show.
        if (item.classify_id == 1) {
            val mBtnApplyNow = helper.getView<CommonShapeButton>(R.id.mBtnApplyNow)
            // Enrolment wins over the date check: an enrolled user sees "报名成功" even after
            // closing_date.
            if (item.is_enroll == 1) {
                mBtnApplyNow.setNormalColor(mContext.resources.getColor(R.color.red2))
                // Only isClickable is toggled, not isEnabled, so the button keeps its normal
                // enabled look and only the fill colour signals the state.
                mBtnApplyNow.isClickable = false
                mBtnApplyNow.setText("报名成功")
            } else {
                // When compareBigNow(closing_date) is true the button is live ("立即报名"); otherwise
                // it is greyed as "报名结束".
                if (DateUtil.compareBigNow(item.closing_date)) {
                    mBtnApplyNow.setNormalColor(mContext.resources.getColor(R.color.colorPrimary))
                    mBtnApplyNow.isClickable = true
                    mBtnApplyNow.setText("立即报名")
                } else {
                    mBtnApplyNow.setNormalColor(mContext.resources.getColor(R.color.graya))
                    mBtnApplyNow.isClickable = false
                    mBtnApplyNow.setText("报名结束")
                }
            }
        }
    }
}
