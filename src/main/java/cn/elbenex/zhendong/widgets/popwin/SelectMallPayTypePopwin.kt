/*
 * Shows a bottom popup that lists the order's point and cash totals from a PayPrepayMsg, lets the
 * user pick one of three payment rows and reports the choice. The layout is inflated from
 * getImplLayoutId, and onCreate then calls initView, which fills the texts and wires the row
 * clicks. The rows share one list of checkboxes and one payment code. The confirm callback
 * receives that code together with pay_price and pay_integral, which are taken unchanged from the
 * message.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.AppCompatCheckBox
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.widgets.xpopup.core.BottomPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.PayPrepayMsg
import kotlinx.android.synthetic.main.dialog_select_mall_pay_type.view.*

/**
 * 商城选择支付方式
 */
class SelectMallPayTypePopwin(
    context: Context,
    private val mPayPrepayMsg: PayPrepayMsg,
    private val confirm: (payType: Int, amount: Double, point: Int) -> Unit
) : BottomPopupView(context) {
    // Each row click first unchecks every box in this list and then checks its own, so at most one
    // box is checked at a time.
    private val mCbList = mutableListOf<AppCompatCheckBox>()
    // Payment code handed to confirm: 1 for the balance row, 2 for the WeChat row, 3 for the
    // AliPay row; it starts at 2 even though this code checks no box for it.
    private var mPayType = 2

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_mall_pay_type
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        mTvPayIntegral.text = "${mPayPrepayMsg.total_integral}积分"
        mTvPrice.text = "￥${mPayPrepayMsg.total_price}"
        val personIntegral = mPayPrepayMsg.user_integral
        val personBalance = mPayPrepayMsg.user_money
        mTvBalance.text = "￥（$personBalance）"
        // Points shortfall, for example 50 owned against 80 required: the warning row shows
        // extra_price as the cash that covers the missing points, and the button shows cash only.
        if (personIntegral < mPayPrepayMsg.total_integral) {
            mLlIntegralState.setVisiable(true)
            mTvIntegral.text = "$personIntegral"
            mTvIntegralState.text = "当前积分不足，将使用¥${mPayPrepayMsg.extra_price}元抵扣积分!"
            mBtnConfirm.text = "确定(实付：￥${mPayPrepayMsg.pay_price})"
            mTvIntegralRate.text = "（1元抵扣${mPayPrepayMsg.balance_integral_exchange}积分）"
        } else {
            mTvIntegral.text = "$personIntegral（-${mPayPrepayMsg.total_integral}）"
            mBtnConfirm.text = "确定(实付：￥${mPayPrepayMsg.pay_price}+${mPayPrepayMsg.pay_integral}积分)"
        }

        mCbList.add(mCbBalance)
        mCbList.add(mCbAliPay)
        mCbList.add(mCbWeChat)
        mRlBalance.setOnClickListener {
            mCbList.forEach { it.isChecked = false }
            mCbBalance.isChecked = true
            mPayType = 1
        }
        mRlWeChat.setOnClickListener {
            mCbList.forEach { it.isChecked = false }
            mCbWeChat.isChecked = true
            mPayType = 2
        }
        mRlAliPay.setOnClickListener {
            mCbList.forEach { it.isChecked = false }
            mCbAliPay.isChecked = true
            mPayType = 3
        }

        // This comes after the listeners are set because setOnClickListener makes a view clickable
        // again; it leaves only the balance row usable when nothing is owed.
        if (mPayPrepayMsg.pay_price == 0.0) {
            mCbBalance.isChecked = true
            mCbWeChat.isChecked = false
            mPayType = 1
            mRlWeChat.isClickable = false
            mRlAliPay.isClickable = false
        }
        // The popup is not dismissed here; closing it after confirming is left to the callback.
        mBtnConfirm.setOnClickListener {
            confirm(mPayType, mPayPrepayMsg.pay_price, mPayPrepayMsg.pay_integral)
        }
    }
}
