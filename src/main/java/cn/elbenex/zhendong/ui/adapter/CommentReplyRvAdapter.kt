/*
 * Fills one comment-reply row: the reply text, the author's nickname, the time, a round avatar and
 * a like counter. Replies of type 2 get a yellow prefix that names the user being replied to. A
 * tap on the like area changes the icon and count on screen at once, then passes the row position
 * to the OnGoodsClickListener set through setGoodsClickListener. The item itself is never changed
 * here, so after a rebind the counter shows whatever is_favor and favor_count the item then holds.
 */
package cn.elbenex.zhendong.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.elbenex.baselibrary.common.BaseApplication
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.baselibrary.utils.AnimationUtil
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.CommentReply
import cn.elbenex.zhendong.utils.showRoundImage

class CommentReplyRvAdapter(context: Context, datas: List<CommentReply>) :
        BaseRvAdapter<CommentReply>(context, R.layout.item_stadium_comment_reply, datas) {
    /**
     * Null until setGoodsClickListener is called; until then like taps still animate but notify no
     * one.
     */
    private var mGoodsClickListener: OnGoodsClickListener? = null

    interface OnGoodsClickListener {
        fun onClick(position: Int)
    }

    fun setGoodsClickListener(listener: OnGoodsClickListener) {
        mGoodsClickListener = listener
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: CommentReply) {
        // The span covers indices 0 until s.length, so only the prefix is yellow. For a nickname
        // "abc" the prefix is 6 characters and indices 0–5 are coloured, while the content keeps
        // its default colour.
        if (item.reply_type == 2) {
            val s = "回复" + item.to_user.nickname + "："
            val sb = SpannableString(s + item.content)
            val colorSpan = ForegroundColorSpan(mContext.resources.getColor(R.color.yellow))
            sb.setSpan(colorSpan, 0, s.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            helper.setText(R.id.mTvContent, sb)
        } else {
            helper.setText(R.id.mTvContent, item.content)
        }
        helper.setText(R.id.mTvNickName, item.user.nickname)
                .setText(R.id.mTvTime, item.created_at)
                .setVisible(R.id.mViewBottomDivider, helper.adapterPosition != itemCount)
        val imgHead = helper.getView<ImageView>(R.id.mImgHead)
        val tvGoodsCount = helper.getView<TextView>(R.id.mTvGoodsCount)
        val viewGoods = helper.getView<View>(R.id.mViewGoods)
        // Each bind resets the count, colour and icon from the item, replacing any on-screen
        // change a tap made to this recycled view.
        tvGoodsCount.text = item.favor_count.toString()
        showRoundImage(mContext, imgHead, item.user.avatar)
        if (item.is_favor == 1) {
            tvGoodsCount.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
            viewGoods.setBackgroundResource(R.drawable.ic_good_sel)
        } else {
            tvGoodsCount.setTextColor(mContext.resources.getColor(R.color.graya))
            viewGoods.setBackgroundResource(R.drawable.ic_good_nor)
        }
        // The new count is computed from the bound item and not from the text on screen. With
        // favor_count 7 and is_favor 1, a tap shows 6, and further taps keep showing 6 until the
        // item is updated and rebound.
        helper.setOnClickListener(R.id.mLlGood, object : View.OnClickListener {
            override fun onClick(v: View) {
                if (item.is_favor == 1) {
                    AnimationUtil.changeIcon(viewGoods, R.drawable.ic_good_nor)
                    tvGoodsCount.setTextColor(BaseApplication.context.resources.getColor(R.color.graya))
                    tvGoodsCount.text = (item.favor_count - 1).toString()
                } else {
                    AnimationUtil.changeIcon(viewGoods, R.drawable.ic_detail_nav_good_light)
                    tvGoodsCount.setTextColor(BaseApplication.context.resources.getColor(R.color.colorPrimary))
                    tvGoodsCount.text = (item.favor_count + 1).toString()
                }
                // adapterPosition is read when the tap happens rather than at bind time, so the
                // reported index follows row moves.
                mGoodsClickListener?.onClick(helper.adapterPosition)
            }
        }).setOnClickListener(R.id.mImgHead, OnItemChildClickListener())
    }
}
