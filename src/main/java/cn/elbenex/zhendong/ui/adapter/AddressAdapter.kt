/*
 * Fills each item_address row with the contacts, phone and full_address text of one Address; this
 * adapter only displays data and attaches no click listeners of its own.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Address

class AddressAdapter(context: Context, datas: MutableList<Address>) : BaseRvAdapter<Address>(context,R.layout.item_address,datas){
    override fun convert(helper: BaseViewHolder, item: Address) {
        helper.setText(R.id.mTvContact,item.contacts)
                .setText(R.id.mTvPhone,item.phone)
                .setText(R.id.mTvAddress,item.full_address)
    }
}
