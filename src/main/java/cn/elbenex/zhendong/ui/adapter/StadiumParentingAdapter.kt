/*
 * Binds venue summaries into list rows: name, address, distance in kilometres, like, favourite and
 * comment counts, price, a rounded cover image and a wrap-around row of type tags.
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

/**
 * 育儿指导适配器
 */
class StadiumParentingAdapter : BaseRvAdapter<Stadium> {

    constructor(context: Context, datas: MutableList<Stadium>) : super(context, R.layout.item_stadium_parenting, datas)

    override fun convert(helper: BaseViewHolder, item: Stadium) {
         helper.setText(R.id.mTvName, item.place_name)
                 .setText(R.id.mTvAddress, item.address_desc)
                 .setText(R.id.mTvScore, item.score)
                 .setText(R.id.mTvDistance, "该场馆距离我${item.distance}千米")
                 .setVisible(R.id.mTvScore, item.score.isNotEmpty() && item.score != "0.0")
                 .setText(R.id.mTvGoodsCount, item.favor_count)
                 .setText(R.id.mTvCollectCount, item.favorites_count)
                 .setText(R.id.mTvCommentCount, item.comment_count)
                 .setText(R.id.mTvPrice, item.price)
        mContext.showCornerImage(helper.getView(R.id.mImgCover), item.cover, 4f)
        val flLabels = helper.getView(R.id.mTagLabel) as TagFlowLayout
        // A new tag adapter is built on every bind from the type names in place_type, so a
        // recycled row never keeps the previous venue's tags. Each tag is a TextView inflated from
        // item_stadium_label without being attached to the parent.
        flLabels.adapter = object : TagAdapter<String>(item.place_type.map { it.type_name }) {
            override fun getView(parent: FlowLayout?, position: Int, t: String): View {
                val tv = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_stadium_label, parent, false) as TextView
                tv.text = t
                return tv
            }
        }
    }
}
