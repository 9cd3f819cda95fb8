/*
 * Shows each sign-up record in an item_sign_up_record row. The cover and name come from the
 * record's nested match object, and the apply time is the record's own created_at value shown
 * unchanged.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.widget.ImageView

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.GameSignUpRecord
import cn.elbenex.zhendong.utils.showCornerImage

class GameSignUpRecordAdapter(context: Context, datas: MutableList<GameSignUpRecord>) : BaseRvAdapter<GameSignUpRecord>(context, R.layout.item_sign_up_record, datas) {
    override fun convert(helper: BaseViewHolder, item: GameSignUpRecord) {
        // The corner radius passed here is 10f, larger than the 4f used by the goods option cells.
        mContext.showCornerImage(helper.getView<ImageView>(R.id.mImgCover), item.match.cover, 10f)
        helper.setText(R.id.mTvTitle, item.match.name)
                .setText(R.id.mTvApplyTime, item.created_at)
    }
}
