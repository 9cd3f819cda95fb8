/*
 * Binds each motion record to a row showing its raw value, its points as "+" followed by value
 * divided by 1000, and its created_at text exactly as received.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MotionRecord

class MotionRecordAdapter(context: Context, datas: MutableList<MotionRecord>)
    : BaseRvAdapter<MotionRecord>(context, R.layout.item_motion_record, datas) {

    override fun convert(helper: BaseViewHolder, item: MotionRecord) {
        helper.setText(R.id.mTvCount, item.value.toString())
                .setText(R.id.mTvMotionScore, "+" + (item.value / 1000) + "积分")
                .setText(R.id.mTvMotionDate, item.created_at)
    }
}
