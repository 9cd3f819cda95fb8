/*
 * Lists Location entries in item_address_location rows, showing only each location's name in the
 * view with id mTvContact.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Location

class AddressLocationAdapter(context: Context, datas: MutableList<Location>) : BaseRvAdapter<Location>(context,R.layout.item_address_location,datas){
    override fun convert(helper: BaseViewHolder, item: Location) {
        helper.setText(R.id.mTvContact,item.name)
    }
}
