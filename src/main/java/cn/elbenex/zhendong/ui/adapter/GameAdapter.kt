/*
 * Fills each item_game row with the Game's cover image and name. It also shows a
 * registration-deadline label with end_application_date appended exactly as received, without any
 * date formatting.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.widget.ImageView

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Game
import cn.elbenex.zhendong.utils.showImage

class GameAdapter(context: Context, datas: MutableList<Game>) : BaseRvAdapter<Game>(context, R.layout.item_game, datas) {
    override fun convert(helper: BaseViewHolder, item: Game) {
        mContext.showImage(helper.getView<ImageView>(R.id.mImgCover), item.cover)
        helper.setText(R.id.mTvTitle, item.name)
                .setText(R.id.mTvTime, "报名截止时间：${item.end_application_date}")
    }
}
