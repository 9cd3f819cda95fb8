/*
 * Binds one Stadium per row of item_home_stadium, writing its title, address, grade, price, three
 * counters and a type label as text, then loading the cover with 4f rounded corners through
 * showCornerImage.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Stadium
import cn.elbenex.zhendong.utils.showCornerImage

class HomeStadiumAdapter(context: Context, datas: MutableList<Stadium>)
    : BaseRvAdapter<Stadium>(context, R.layout.item_home_stadium, datas) {

    override fun convert(helper: BaseViewHolder, item: Stadium) {
        // Each setter returns the holder, so the calls chain. The grade is compared as text and is
        // hidden only when score is empty or exactly "0.0". The label takes the first place_type's
        // name and stays blank when the list is empty.
        helper.setText(R.id.mTvTitle, item.place_name)
                .setText(R.id.mTvAddress, item.address_desc)
                .setText(R.id.mTvGrade, item.score)
                .setVisible(R.id.mTvGrade, item.score.isNotEmpty() && item.score != "0.0")
                .setText(R.id.mTvPrice, "￥${item.price}")
                .setText(R.id.mTvGoodsCount, item.favor_count.toString())
                .setText(R.id.mTvCollectCount, item.favorites_count.toString())
                .setText(R.id.mTvCommentCount, item.comment_count.toString())
                .setText(R.id.mTvLabel, if (item.place_type.isNotEmpty()) item.place_type[0].type_name else "")
        showCornerImage(mContext, helper.getView(R.id.mImgCover), item.cover, 4f)
    }
}
