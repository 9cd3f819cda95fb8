/*
 * A centered popup that shows six fixed reward amounts in a three-column grid, with the first one
 * preselected. Selection is kept in the RewardValue items held by the adapter. Confirm dismisses
 * the popup and then passes the value of the first selected item to onClick.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.RewardValue
import cn.elbenex.zhendong.ui.adapter.SelectRewardValueAdapter
import kotlinx.android.synthetic.main.dialog_select_reward.view.*

/**
 * Desc: 普通选择打赏
 */
class SelectRewardPopupWin(
    private val mContext: AppCompatActivity,
    private val onClick: (Double) -> Unit = {}
) : CenterPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()
        val data = mutableListOf<RewardValue>()
        // This entry starts selected, so the find on confirm has a match unless the adapter clears
        // every flag.
        data.add(RewardValue(0.1, true))
        data.add(RewardValue(1.99, false))
        data.add(RewardValue(6.66, false))
        data.add(RewardValue(19.9, false))
        data.add(RewardValue(99.0, false))
        data.add(RewardValue(168.0, false))
        // With three columns, the six amounts fill two rows.
        mRvReward.layoutManager = GridLayoutManager(mContext, 3)
        val adapter = SelectRewardValueAdapter(mContext, data)
        mRvReward.adapter = adapter
        mBtnConfirm.setOnClickListener {
            dismiss()
            // find returns the first item whose isSelect is true, and !! throws if no item is
            // selected.
            onClick.invoke(adapter.data.find { it.isSelect }!!.value)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_reward
    }

}
