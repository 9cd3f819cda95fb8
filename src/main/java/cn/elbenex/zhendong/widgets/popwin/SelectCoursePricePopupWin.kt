/*
 * Shows a centered popup that reuses the reward-selection layout to pick a course price. It offers
 * six fixed values in a three-column grid. On confirm it dismisses and passes the value of the
 * entry marked selected to onClick.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager

import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.RewardValue
import cn.elbenex.zhendong.ui.adapter.SelectRewardValueAdapter
import kotlinx.android.synthetic.main.dialog_select_reward.view.*

class SelectCoursePricePopupWin(
    private val mContext: AppCompatActivity,
    private val onClick: (price: Double) -> Unit = {}
) : CenterPopupView(mContext) {

    override fun getImplLayoutId(): Int = R.layout.dialog_select_reward

    override fun onCreate() {
        super.onCreate()
        mTvTitle.text = "请选择课程价格"
        // The first entry starts selected, so confirming without a tap reports 0.1.
        val mList = mutableListOf<RewardValue>().apply {
            add(RewardValue(0.1, true))
            add(RewardValue(1.99, false))
            add(RewardValue(6.66, false))
            add(RewardValue(19.9, false))
            add(RewardValue(99.0, false))
            add(RewardValue(168.0, false))
        }
        mRvReward.layoutManager = GridLayoutManager(mContext, 3)
        val mAdapter = SelectRewardValueAdapter(mContext, mList).apply {
            mRvReward.adapter = this
        }
        mBtnConfirm.setOnClickListener {
            dismiss()
            val value = mAdapter.data.find {
                it.isSelect
            }
            // The non-null assertion throws if no entry in the adapter data is marked selected.
            onClick(value!!.value)
        }
    }

}
