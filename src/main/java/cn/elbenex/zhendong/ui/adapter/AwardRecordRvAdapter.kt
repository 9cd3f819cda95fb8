/*
 * Binds each award record to a row with its image, reward name and win time, and for physical
 * rewards shows a delivery state chosen by status. Status 1 makes the row open
 * InputAddressActivity for the record's id. Status 3 shows courier and recipient details plus a
 * button that copies the tracking number. Listeners and visibility are set again on every bind,
 * since rows are reused across records.
 */
package cn.elbenex.zhendong.ui.adapter

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.AwardRecord
import cn.elbenex.zhendong.ui.activity.lucky_draw.InputAddressActivity
import cn.elbenex.zhendong.utils.showImage

/**
 * 中奖记录列表
 */
class AwardRecordRvAdapter(context: Context, datas: List<AwardRecord>) : BaseRvAdapter<AwardRecord>(context, R.layout.item_award_record, datas) {

    /**
     * Runs for each bound row; the click listener is replaced each time, so a reused row never
     * acts for its previous record.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: AwardRecord) {
        showImage(mContext, helper.getView(R.id.mImgCover), item.image)

        helper.setText(R.id.mTvName, item.reward_name)
                .setText(R.id.mTvTime, "中奖时间 " + item.created_at)
        helper.itemView.setOnClickListener {
            // Only physical rewards still waiting for an address open the address form; rows in
            // any other state ignore the click.
            if (item.type == "entity" && item.status == 1) {
                val intent = Intent(mContext, InputAddressActivity::class.java)
                intent.putExtra("id", item.id)
                mContext.startActivity(intent)
            }
        }
        val textView = helper.getView<TextView>(R.id.mTvState)
        val viewCopy = helper.getView<View>(R.id.mViewCopy)
        val textAddress = helper.getView<TextView>(R.id.mTvAddress)

        // Any type other than "entity" hides the whole state block along with the copy button and
        // address.
        if (item.type == "entity") {

            helper.setVisible(R.id.mLlState, true)

            // Status 1 is highlighted in the primary colour; statuses 2 and 3 use the dark text
            // colour.
            when (item.status) {
                1 -> {
                    textView.text = "待完善地址，点击去完善地址"
                    textView.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
                    setVisiable(viewCopy, false)
                    setVisiable(textAddress, false)
                }
                2 -> {
                    textView.text = "待寄出(实物)"
                    textView.setTextColor(mContext.resources.getColor(R.color.black3))
                    setVisiable(viewCopy, false)
                    setVisiable(textAddress, false)
                }
                3 -> {
                    // Status 3 reads reward_entity_logistics for the courier name and tracking
                    // number here, and for recipient name, phone and address below.
                    textView.text = "已寄出(实物)  ${item.reward_entity_logistics.logistics_name} ${item.reward_entity_logistics.logistics_no}"
                    textView.setTextColor(mContext.resources.getColor(R.color.black3))
                    setVisiable(viewCopy, true)
                    setVisiable(textAddress, true)

                    textAddress.text = "${item.reward_entity_logistics.name} ${item.reward_entity_logistics.phone} ${item.reward_entity_logistics.address}"

                    viewCopy.setOnClickListener {
                        val cmb = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // Copies only the tracking number, replacing whatever the clipboard held.
                        cmb.primaryClip = ClipData.newPlainText("Label", item.reward_entity_logistics.logistics_no)
                        Toast.makeText(mContext, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
                    }
                }

            }
        } else {
            helper.setVisible(R.id.mLlState, false)
            setVisiable(viewCopy, false)
            setVisiable(textAddress, false)
        }
    }
}
