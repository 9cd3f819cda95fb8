/*
 * Binds each recharge option row. When gift_available is 1, the name line shows the gift name and
 * the intro link is visible and wired; otherwise the line shows the integral amount. The row
 * background follows isSelect, which this adapter reads but never changes, so selection must be
 * set on the items and the rows rebound.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.view.View
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.RechargeGift
import cn.elbenex.zhendong.widgets.popwin.ShowRechargeGiftPopupWin

class RechargeGiftAdapter(context: Context, datas: MutableList<RechargeGift>) :
        BaseRvAdapter<RechargeGift>(context, R.layout.item_recharge_gift, datas) {
    override fun convert(helper: BaseViewHolder, item: RechargeGift) {
        helper.setText(R.id.mTvName, if (item.gift_available == 1) "送${item.gift_name}" else "送${item.integral}积分")
                .setText(R.id.mTvMoney, item.amount + item.unit)
                .setVisible(R.id.mTvLookIntro, item.gift_available == 1)
                .setOnClickListener(R.id.mTvLookIntro, object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Opens a custom popup for the item captured when the row was bound.
                        XPopup.Builder(mContext).asCustom(ShowRechargeGiftPopupWin(mContext, item)).show()
                    }
                })
        helper.convertView.setBackgroundResource(if (item.isSelect) R.drawable.shape_stork_corner8_red_select else R.drawable.shape_stork_corner8_red)
    }
}
