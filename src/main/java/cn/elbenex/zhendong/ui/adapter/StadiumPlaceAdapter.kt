/*
 * Binds a venue's bookable items into list rows: reference price, struck-through original price,
 * score, tags, and a booking button whose clicks go to the base adapter's child-click listener.
 * The enterprise discount note reads the shared DISCOUNT value held on StadiumDetailActivity, so
 * that value must be set before rows bind.
 */
package cn.elbenex.zhendong.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.baselibrary.widgets.flowlayout.FlowLayout
import cn.elbenex.baselibrary.widgets.flowlayout.TagAdapter
import cn.elbenex.baselibrary.widgets.flowlayout.TagFlowLayout
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.StadiumPlace
import cn.elbenex.zhendong.ui.activity.stadium.StadiumDetailActivity
import cn.elbenex.zhendong.utils.showCornerImage

/**
 * 场馆列表适配器
 */
class StadiumPlaceAdapter : BaseRvAdapter<StadiumPlace> {

    constructor(context: Context, datas: MutableList<StadiumPlace>) : super(context, R.layout.item_stadium_place, datas)

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: StadiumPlace) {
        helper.setText(R.id.mTvName, item.name)
                .setText(R.id.mTvPrice, "￥${item.reference_price}/${if (item.place_item_type == 1) "小时" else item.unit}")
                .setText(R.id.mTvScore, item.score)
                .setVisible(R.id.mTvScore, item.score.isNotEmpty() && item.score != "0.0")
                .setVisible(R.id.mTvPlaceDesc, !item.desc.isNullOrEmpty())
                .setOnClickListener(R.id.mBtnMakeAppoint, OnItemChildClickListener())
        // The note needs a logged-in user whose company_id is not 0 and a discount that is neither
        // empty nor "10.0", since ten tenths means no reduction; for example "8.5" shows
        // 企业用户可再享8.5折.
        if (UserUtil.getUser() != null && (UserUtil.getUser()?.company_id != 0)) {
            if (StadiumDetailActivity.DISCOUNT.isNotEmpty() && StadiumDetailActivity.DISCOUNT != "10.0") {
                helper.setVisible(R.id.mTvDiscount, true)
                        .setText(R.id.mTvDiscount, "（企业用户可再享${StadiumDetailActivity.DISCOUNT}折）")
            } else {
                helper.setVisible(R.id.mTvDiscount, false)
            }
        } else {
            helper.setVisible(R.id.mTvDiscount, false)
        }
        val textView = helper.getView(R.id.mTvValue2) as TextView
        // Assigning the flags replaces all earlier paint flags with just strikethrough and
        // anti-aliasing, which marks this as the original price.
        textView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        textView.text = "￥${item.price}/${if (item.place_item_type == 1) "小时" else item.unit}"
        mContext.showCornerImage(helper.getView(R.id.mImgCover), item.images, 4f)
        val mTagLabel = helper.getView(R.id.mTagLabel) as TagFlowLayout
        // Tags come straight from item.tags, with one inflated label for each string, rebuilt on
        // every bind.
        val adapter = object : TagAdapter<String>(item.tags) {
            override fun getView(parent: FlowLayout?, position: Int, t: String): View {
                val tv = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_stadium_place_label, parent, false) as TextView
                tv.text = t
                return tv
            }
        }
        mTagLabel.adapter = adapter
    }
}
