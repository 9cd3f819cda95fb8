/*
 * Lists HomeMeMenu entries in item_home_me_menu rows. Each row shows the entry's name and sets its
 * iconId drawable as the background of mImgIcon rather than as its image source.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.HomeMeMenu

class HomeMeMenuAdapter(context: Context, datas: MutableList<HomeMeMenu>) : BaseRvAdapter<HomeMeMenu>(context, R.layout.item_home_me_menu, datas) {

    override fun convert(helper: BaseViewHolder, item: HomeMeMenu) {
        helper.setText(R.id.mTvName, item.name)
                .setBackgroundRes(R.id.mImgIcon, item.iconId)
    }
}
