/*
 * Binds each FanOrFollow into an item_fan_follow row: avatar, nickname, an avatar tap that opens
 * PersonalInformationActivity, and a follow button plus state label. Which of those two is shown
 * depends on mType and the item's mutual flag. mType is read on every bind, so changing it only
 * affects rows bound afterwards. Taps on both the button and the label go to
 * OnItemChildClickListener, with a new instance made on each bind.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.baselibrary.widgets.CommonShapeButton
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.FanOrFollow
import cn.elbenex.zhendong.ui.activity.user.PersonalInformationActivity
import cn.elbenex.zhendong.utils.showRoundImage

class FanOrFollowAdapter(context: Context, datas: MutableList<FanOrFollow>) : BaseRvAdapter<FanOrFollow>(context, R.layout.item_fan_follow, datas) {
    /**
     * Only the value 1 selects the follow and mutual layout; any other value shows the unfollow
     * label on every row.
     */
    var mType = 1
    override fun convert(helper: BaseViewHolder, item: FanOrFollow) {
        mContext.showRoundImage(helper.getView(R.id.mImgHead), item.avatar)
        helper.setText(R.id.mTvName, item.nickname)
                .setOnClickListener(R.id.mImgHead, View.OnClickListener {
                    val intent = Intent(mContext, PersonalInformationActivity::class.java)
                    intent.putExtra("id", item.id)
                    mContext.startActivity(intent)
                })
                .setOnClickListener(R.id.btnFollow, OnItemChildClickListener())
                .setOnClickListener(R.id.mTvState, OnItemChildClickListener())
        val mutual: CommonShapeButton = helper.getView(R.id.btnFollow)
        val mTvMutual: TextView = helper.getView(R.id.mTvState)
        // Each branch sets both views' visibility and the label text, because rows are recycled
        // and would otherwise keep the previous item's state.
        if (mType == 1) {
            mutual.setVisiable(item.mutual != 1)
            mTvMutual.setVisiable(item.mutual == 1)
            mTvMutual.text = "互相关注"
        } else {
            mutual.setVisiable(false)
            mTvMutual.setVisiable(true)
            mTvMutual.text = "取消关注"
        }
    }
}
