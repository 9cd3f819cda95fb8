/*
 * Binds a row of the gift record list. Cover image, gift name and creation time come from
 * plan_details and created_at, and express_status switches the title, the copy view and the detail
 * text. Status 0 asks for an address, 1 shows the pending shipment with the address, and 2 adds
 * the courier name and number plus a copy action that puts express_no on the clipboard.
 */
package cn.elbenex.zhendong.ui.adapter

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.RechargeGift
import cn.elbenex.zhendong.utils.showImage

class RechargeGiftRecordAdapter(context: Context, datas: MutableList<RechargeGift>) :
        BaseRvAdapter<RechargeGift>(context, R.layout.item_award_record, datas) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: RechargeGift) {
        showImage(mContext, helper.getView(R.id.mImgCover), item.plan_details.gift_img_url)
        helper.setText(R.id.mTvName, item.plan_details.gift_name)
                .setText(R.id.mTvTime, "充值获得时间 ${item.created_at}")
        val mTvRecordTitle = helper.getView<TextView>(R.id.mTvRecordTitle)
        val mViewCopy = helper.getView<View>(R.id.mViewCopy)
        val mTvRecordContent = helper.getView<TextView>(R.id.mTvRecordContent)
        // Only 0, 1 and 2 have branches; any other status leaves the title, color, visibility and
        // content as a recycled row last set them.
        when (item.express_status) {
            0 -> {
                mTvRecordTitle.text = "待完善地址，点击去完善地址"
                mTvRecordTitle.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
                setVisiable(mViewCopy, false)
                setVisiable(mTvRecordContent, false)
            }
            1 -> {
                mTvRecordTitle.text = "待寄出(实物)"
                mTvRecordTitle.setTextColor(mContext.resources.getColor(R.color.black3))
                setVisiable(mViewCopy, false)
                setVisiable(mTvRecordContent, true)
                // When address is null, the content view is still made visible, but its text is
                // not set and keeps whatever it held before.
                item.address?.let {
                    mTvRecordContent.text = "${it.contacts} ${it.phone} ${it.full_address}"
                }
            }
            2 -> {
                mTvRecordTitle.text = "已寄出(实物)  ${item.express_company_name} ${item.express_no}"
                mTvRecordTitle.setTextColor(mContext.resources.getColor(R.color.black3))
                setVisiable(mViewCopy, true)
                setVisiable(mTvRecordContent, true)
                item.address?.let {
                    mTvRecordContent.text = "${it.contacts} ${it.phone} ${it.full_address}"
                }
                // The listener is attached only in this branch. In the other states mViewCopy is
                // hidden, so an older listener left on a recycled view cannot be clicked.
                mViewCopy.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("Label", item.express_no)
                        clipboard.primaryClip = clip
                        Toast.makeText(mContext, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }
    }
}
