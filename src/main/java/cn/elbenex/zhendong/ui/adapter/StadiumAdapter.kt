/*
 * Binds a venue card. Name, address, score, distance, counts and price go into text views, the
 * cover is loaded with 4F corners, and the venue's type names fill a tag flow layout.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.baselibrary.widgets.flowlayout.FlowLayout
import cn.elbenex.baselibrary.widgets.flowlayout.TagAdapter
import cn.elbenex.baselibrary.widgets.flowlayout.TagFlowLayout
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Stadium
import cn.elbenex.zhendong.utils.showCornerImage

class StadiumAdapter(context: Context, datas: MutableList<Stadium>) :
        BaseRvAdapter<Stadium>(context, R.layout.item_stadium, datas) {
    override fun convert(helper: BaseViewHolder, item: Stadium) {
        helper.setText(R.id.mTvName, item.place_name)
                .setText(R.id.mTvAddress, item.address_desc)
                .setText(R.id.mTvScore, item.score)
                .setText(R.id.mTvDistance, "该场馆距离我${item.distance}千米")
                .setVisible(R.id.mTvScore, item.score.isNotEmpty() && item.score != "0.0")
                .setText(R.id.mTvGoodsCount, item.favor_count)
                .setText(R.id.mTvThumbCount, item.favorites_count)
                .setText(R.id.mTvCommentNum, item.comment_count)
                .setText(R.id.mTvMoney, item.price)
        showCornerImage(mContext, helper.getView(R.id.mImgCover), item.cover, 4F)
        val mFlLabels = helper.getView<TagFlowLayout>(R.id.mFlLabels)
        // A new TagAdapter is set on every bind, so a recycled row shows this item's labels rather
        // than those of the previous item.
        mFlLabels.adapter = object : TagAdapter<String>(item.place_type.map { it.type_name }) {
            override fun getView(parent: FlowLayout?, position: Int, t: String): View {
                // Each tag inflates a fresh TextView without attaching it to parent; the cast
                // requires the root of item_stadium_label to be a TextView.
                val tvLabel = LayoutInflater.from(mContext).inflate(
                        R.layout.item_stadium_label, parent, false) as TextView
                tvLabel.text = t
                return tvLabel
            }
        }
    }
}
