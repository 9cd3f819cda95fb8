/*
 * Binds each activity gift record to an item_activity_gift row. The title and image come from the
 * place's activity, and a scope line names the place. The introduce link opens a popup with the
 * instruction text, and the use button's click goes to the item-child listener.
 */
package cn.elbenex.zhendong.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Button

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.ActivityGift
import cn.elbenex.zhendong.utils.showImage
import cn.elbenex.zhendong.widgets.popwin.ShowIntroducePopupWin

class ActivityGiftRecordAdapter(context: Context, datas: MutableList<ActivityGift>) : BaseRvAdapter<ActivityGift>(context,R.layout.item_activity_gift,datas){
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: ActivityGift) {
        helper.setText(R.id.mTvTitle,item.appointment_order.place.activity.gift_name)
        mContext.showImage(helper.getView(R.id.mImgCover),item.appointment_order.place.activity.gift_url)
        helper.setOnClickListener(R.id.mTvIntroduce, View.OnClickListener {
            XPopup.Builder(mContext).asCustom(ShowIntroducePopupWin(mContext,item.instruction)).show()
        })
        helper.setText(R.id.mTvUseScope,"仅限${item.appointment_order.place.place_name}场馆使用")
        helper.setOnClickListener(R.id.mBtnUse,OnItemChildClickListener())
        val mBtnUse = helper.getView<Button>(R.id.mBtnUse)
        // Only use_status 1 enables the button and labels it for use; any other value shows a
        // disabled, already-used button.
        mBtnUse.isEnabled = item.use_status == 1
        mBtnUse.text = if (item.use_status == 1) "立即使用" else "已使用"
    }
}
