/*
 * Binds WalletRecord items into item_wallet_record rows showing description, signed amount and
 * time.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.WalletRecord

/**
 * 余额记录
 */
class WalletRecordAdapter(
    context: Context,
    datas: MutableList<WalletRecord>
) : BaseRvAdapter<WalletRecord>(
    context,
    R.layout.item_wallet_record,
    datas
) {

    override fun convert(helper: BaseViewHolder, item: WalletRecord) {
        // The divider is hidden only on the last row; type 1 gets a plus sign and every other type
        // a minus, e.g. price 5 with type 2 gives "-5".
        helper.setVisible(R.id.mViewLine, helper.adapterPosition != itemCount - 1)
            .setText(R.id.mTvDesc, item.desc)
            .setText(R.id.mTvPrice, if (item.type == 1) "+${item.price}" else "-${item.price}")
            .setText(R.id.mTvTime, item.created_at)
    }
}
