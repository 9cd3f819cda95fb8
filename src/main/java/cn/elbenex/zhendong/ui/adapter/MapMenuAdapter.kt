/*
 * Binds each stadium type to a map menu entry, showing its icon loaded with Glide and its name.
 * The entry whose isMapSelect is true shows the marker circle and a colorPrimary title, and all
 * other entries use black9.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.widget.ImageView

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.StadiumType

import com.bumptech.glide.Glide

class MapMenuAdapter(context: Context, datas: MutableList<StadiumType>)
    : BaseRvAdapter<StadiumType>(context, R.layout.item_map_menu, datas) {

    override fun convert(helper: BaseViewHolder, item: StadiumType) {
        Glide.with(mContext).load(item.index_icon).into(helper.getView<ImageView>(R.id.mImgIcon))
        helper.setText(R.id.mTvMenuTitle, item.type_name)
                .setVisible(R.id.mViewCircle, item.isMapSelect)
                .setTextColorRes(R.id.mTvMenuTitle, if (item.isMapSelect) R.color.colorPrimary else R.color.black9)
    }
}
