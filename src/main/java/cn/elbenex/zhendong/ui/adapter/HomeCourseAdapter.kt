/*
 * Binds a Course into an item_home_course card: first cover image, author avatar and nickname,
 * title, description, update and favorite counts, price, optional video duration and a
 * listing-state badge. The badge is visible only when the adapter was created with showState true,
 * but its text and style are still set on every bind.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.format.DateUtils
import android.widget.ImageView

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Course
import cn.elbenex.zhendong.utils.showCornerImage
import cn.elbenex.zhendong.utils.showRoundImage

class HomeCourseAdapter(context: Context, datas: MutableList<Course>, private val showState: Boolean = false)
    : BaseRvAdapter<Course>(context, R.layout.item_home_course, datas) {

    override fun convert(helper: BaseViewHolder, item: Course) {
        mContext.showCornerImage(helper.getView<ImageView>(R.id.mImgCover), item.cover[0], 8f)
        mContext.showRoundImage(helper.getView(R.id.mImgHead), item.user?.avatar)
        helper.setVisible(R.id.mTvState, showState)
                .setText(R.id.mTvTitle, item.title)
                .setText(R.id.mTvDesc, item.desc)
                .setText(R.id.mTvUpdate, "已更新${item.item_count}期 | 已有${item.favorites_count}人收藏")
                .setText(R.id.mTvName, item.user?.nickname)

        //如果价格空或为0，那么就是免费的
        helper.setText(R.id.mTvPrice, if (item.price == null || item.price.isEmpty() || item.price == "0" || item.price == "0.0" || item.price == "0.00") "免费" else "￥${item.price}")

        // video_time is parsed as seconds, so "125" becomes "02:05" and "3725" becomes "1:02:05".
        // A null or empty value hides the duration view instead.
        if (item.video_time.isNullOrEmpty()) {
            helper.setVisible(R.id.mTvTime, false)
        } else {
            helper.setVisible(R.id.mTvTime, true)
            helper.setText(R.id.mTvTime, DateUtils.formatElapsedTime(item.video_time.toLong()))
        }
        // Status 0 gets the white-on-dark off-shelf badge; any other status gets the yellow
        // on-shelf badge. Both branches set text, color and background so recycled cards don't mix
        // styles.
        if (item.status == 0) {
            helper.setText(R.id.mTvState, "已下架")
                    .setTextColor(R.id.mTvState, Color.WHITE)
                    .setBackgroundRes(R.id.mTvState, R.drawable.shape_corner4_black9)
        } else {
            helper.setText(R.id.mTvState, "上架中")
                    .setTextColor(R.id.mTvState, mContext.resources.getColor(R.color.yellow))
                    .setBackgroundRes(R.id.mTvState, R.drawable.shape_stork_yellow)
        }
    }

}
