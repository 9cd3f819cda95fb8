/*
 * A bottom popup that shows the reward amount and the user's balance and lets the user pick one of
 * four payment rows. Each row clears every checkbox, checks its own and stores its pay type: 1 for
 * mRlBalance, 3 for mRlAliPay, 2 for mRlWeChat and 4 for mRlUnion. Confirm passes the stored type
 * to the callback and dismisses, while back only dismisses.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.AppCompatCheckBox
import cn.elbenex.baselibrary.widgets.xpopup.core.BottomPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.UserUtil
import kotlinx.android.synthetic.main.dialog_select_reward_pay_type.view.*

/**
 * Desc: 选择打赏支付方式
 */
class SelectRewardPayTypePopwin(
    context: Context,
    private val value: Double,
    private val confirm: (Int) -> Unit
) : BottomPopupView(context) {

    private val mCbList = mutableListOf<AppCompatCheckBox>()
    // Defaults to 3, the same value the mRlAliPay row sets, so tapping confirm without picking a
    // row still sends 3.
    private var mPayType = 3

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        mTvValue.text = "￥$value"
        mTvBalance.text = "余额：￥${UserUtil.getUser()?.money}"
        mCbList.add(mCbBalance)
        mCbList.add(mCbAliPay)
        mCbList.add(mCbWeChat)
        mCbList.add(mCbUnion)
        mRlBalance.setOnClickListener {
            mCbList.forEach { it.isChecked = false }
            mCbBalance.isChecked = true
            mPayType = 1
        }
        mRlAliPay.setOnClickListener {
            mCbList.forEach { it.isChecked = false }
            mCbAliPay.isChecked = true
            mPayType = 3
        }
        mRlWeChat.setOnClickListener {
            mCbList.forEach { it.isChecked = false }
            mCbWeChat.isChecked = true
            mPayType = 2
        }
        mRlUnion.setOnClickListener {
            mCbList.forEach { it.isChecked = false }
            mCbUnion.isChecked = true
            mPayType = 4
        }
        mRlBack.setOnClickListener {
            dismiss()
        }
        mBtnConfirm.setOnClickListener {
            // The callback runs before dismiss and receives only the type; the amount stays with
            // the caller.
            confirm.invoke(mPayType)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_reward_pay_type
    }

}
