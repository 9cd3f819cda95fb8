/*
 * Lists price periods, each as a time range with a price per hour. An item with id -1 gets a fixed
 * label instead of a range, chosen by whether it is the only item.
 */
package cn.elbenex.zhendong.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.ShowPrice

class ShowPriceAdapter(context: Context, datas: MutableList<ShowPrice>) :
        BaseRvAdapter<ShowPrice>(context, R.layout.item_show_price, datas) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: ShowPrice) {
        val mTvTime = helper.getView<TextView>(R.id.mTvTime)
        val mTvPrice = helper.getView<TextView>(R.id.mTvPrice)
        if (item.id != -1) {
            // Keeps the first five characters of each time, so "09:00:00" becomes "09:00". Both
            // strings must be at least five characters long.
            mTvTime.text = "${item.start_time.substring(0, 5)} - ${item.end_time.substring(0, 5)}"
        } else {
            mTvTime.text = if (itemCount == 1) "所有时间段" else "其他时间段"
        }
        mTvPrice.text = "￥${item.price}/小时"
    }
}
