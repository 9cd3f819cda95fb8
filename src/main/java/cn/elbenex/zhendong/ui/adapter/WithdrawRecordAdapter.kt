/*
 * Binds WithdrawRecord items into item_withdraw_record rows, taking the payout channel label from
 * cash_out_to and the status text and its colour from status.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.WithdrawRecord

/**
 * 提现适配器
 */
class WithdrawRecordAdapter(
    context: Context,
    datas: MutableList<WithdrawRecord>
) : BaseRvAdapter<WithdrawRecord>(
    context,
    R.layout.item_withdraw_record,
    datas
) {

    override fun convert(helper: BaseViewHolder, item: WithdrawRecord) {
        // cash_out_to 1 is labelled as WeChat and any other value as Alipay, followed by the
        // amount after a ￥ sign.
        helper.setText(
            R.id.mTvDesc,
            if (item.cash_out_to == 1)  "微信提现￥${item.money}" else "支付宝提现￥${item.money}"
        ).setText(R.id.mTvTime, item.created_at)
        // Status 1 is yellow and 2 is black6; every other value, including unknown ones, falls to
        // the failed text in colorPrimary.
        when (item.status) {
            1 -> helper.setText(R.id.mTvStatus, "审核中")
                .setTextColor(
                    R.id.mTvStatus,
                    mContext.resources.getColor(R.color.yellow)
                )
            2 -> helper.setText(R.id.mTvStatus, "提现成功")
                .setTextColor(
                    R.id.mTvStatus,
                    mContext.resources.getColor(R.color.black6)
                )
            else -> helper.setText(R.id.mTvStatus, "审核失败")
                .setTextColor(
                    R.id.mTvStatus,
                    mContext.resources.getColor(R.color.colorPrimary)
                )
        }
    }
}
