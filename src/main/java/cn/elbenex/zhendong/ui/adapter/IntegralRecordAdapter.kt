/*
 * Fills item_wallet_record rows from IntegralRecord, showing the description, a signed integral
 * amount and the creation time.
 */
package cn.elbenex.zhendong.ui.adapter

import android.annotation.SuppressLint
import android.content.Context

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.IntegralRecord

class IntegralRecordAdapter(context: Context, datas: MutableList<IntegralRecord>)
    : BaseRvAdapter<IntegralRecord>(context, R.layout.item_wallet_record, datas) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: IntegralRecord) {
        // The divider line is hidden only on the last row. Category 6 prints the integral with a
        // minus sign and every other category with a plus, so an integral of 20 shows "-20" or
        // "+20".
        helper.setVisible(R.id.line, helper.adapterPosition != itemCount - 1)
                .setText(R.id.mTvDesc, item.desc)
                .setText(R.id.mTvPrice, if (item.category == 6) "-${item.integral}" else "+${item.integral}")
                .setText(R.id.mTvTime, item.created_at)
    }
}
