/*
 * Shows stadium types as home menu cells. Each cell loads index_icon into mImgIcon through Glide
 * with the adapter's context and displays type_name as the title.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.widget.ImageView

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.StadiumType

import com.bumptech.glide.Glide

class HomeMenuAdapter(context: Context, datas: MutableList<StadiumType>) : BaseRvAdapter<StadiumType>(context, R.layout.item_home_menu, datas) {

    override fun convert(helper: BaseViewHolder, item: StadiumType) {
        // Glide loads asynchronously. When a recycled ImageView is reused, the new request
        // replaces any earlier request on that view.
        Glide.with(mContext)
                .load(item.index_icon)
                .into(helper.getView<ImageView>(R.id.mImgIcon))
        helper.setText(R.id.mTvMenuTitle, item.type_name)
    }

}
