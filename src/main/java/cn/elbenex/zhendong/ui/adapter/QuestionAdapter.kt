/*
 * Binds an expandable FAQ list whose open or closed state is stored on each NormalQuestion as
 * isExpan. convert restores the answer visibility and the arrow rotation from that flag, then
 * installs a header click handler that flips the flag and animates the change. Because the state
 * lives on the data, a recycled row shows the right state when it is bound again.
 */
package cn.elbenex.zhendong.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.adapter.BaseViewHolder
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.NormalQuestion

import com.transitionseverywhere.AutoTransition
import com.transitionseverywhere.TransitionManager

class QuestionAdapter(context: Context, datas: List<NormalQuestion>) : BaseRvAdapter<NormalQuestion>(context, R.layout.item_question, datas) {
    override fun convert(helper: BaseViewHolder, item: NormalQuestion) {
        val viewRight = helper.getView<View>(R.id.mView)
        helper.setText(R.id.mTvTitle, item.title)
                .setText(R.id.mTvContent, item.answer)
                .setVisible(R.id.mViewBottomLine, helper.adapterPosition != itemCount - 1)
                .setVisible(R.id.mTvContent, item.isExpan)
        // The arrow view is rotated 90 degrees when open and 0 when closed.
        viewRight.rotation = if (item.isExpan) 90f else 0f
        // A new listener replaces the old one on every bind, so it always captures the item now
        // bound to this holder.
        helper.setOnClickListener(R.id.mFlTop, View.OnClickListener {
            // The transition must begin before the visibility change so the row's resize is
            // animated over 250 ms rather than jumping.
            TransitionManager.beginDelayedTransition(helper.convertView as ViewGroup, AutoTransition().setDuration(250))
            if (item.isExpan) {
                item.isExpan = false
                helper.setVisible(R.id.mTvContent, false)
            } else {
                item.isExpan = true
                helper.setVisible(R.id.mTvContent, true)
            }
            viewRight.rotation = if (item.isExpan) 90f else 0f
        })

    }
}
