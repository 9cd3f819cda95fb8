/*
 * Bottom sheet that shows an order's integral and money cost beside the user's balance and
 * integral, and lets the user pay by balance, Alipay or WeChat. Each row click clears all three
 * check boxes, checks its own and stores a code in mPayType. Confirm passes that code, pay_price
 * and pay_integral to the callback.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.AppCompatCheckBox

import cn.elbenex.baselibrary.widgets.xpopup.core.BottomPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.PayPrepayMsg

import kotlinx.android.synthetic.main.dialog_select_mall_pay_type.view.*

/**
 * Description：选择支付方式
 */
class SelectFXMallPayTypePopwin(
        context: Context,
        private val mPayPrepayMsg: PayPrepayMsg,
        private val confirm: (Int, Double, Int) -> Unit
): BottomPopupView(context) {

    // The three check boxes that each row click clears before checking its own; filled in
    // initView.
    private val mCbList = mutableListOf<AppCompatCheckBox>()
    // Payment code sent to confirm: 1 balance, 2 WeChat, 3 Alipay. It starts at 2, but no check
    // mark is set here to match.
    private var mPayType = 2

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    override fun getImplLayoutId() = R.layout.dialog_select_mall_pay_type

    @SuppressLint("SetTextI18n")
    private fun initView() {
        mTvPayIntegral.text = "${mPayPrepayMsg.pay_integral}积分"
        mTvPrice.text = "￥${mPayPrepayMsg.pay_price}"
        mTvBalance.text = "￥（${mPayPrepayMsg.user_money}）"
        mTvIntegral.text = "${mPayPrepayMsg.user_integral}（-${mPayPrepayMsg.pay_integral}）"
        mBtnConfirm.text = "确定(实付：￥${mPayPrepayMsg.pay_price}+${mPayPrepayMsg.pay_integral}积分)"

        mCbList.add(mCbBalance)
        mCbList.add(mCbAliPay)
        mCbList.add(mCbWeChat)
        mRlBalance.setOnClickListener {
            mCbList.forEach {
                it.isChecked = false
            }
            mCbBalance.isChecked = true
            mPayType = 1
        }
        mRlWeChat.setOnClickListener {
            mCbList.forEach {
                it.isChecked = false
            }
            mCbWeChat.isChecked = true
            mPayType = 2
        }
        mRlAliPay.setOnClickListener {
            mCbList.forEach {
                it.isChecked = false
            }
            mCbAliPay.isChecked = true
            mPayType = 3
        }
        // Nothing to pay in money: force balance and lock the other options
        if (mPayPrepayMsg.pay_price == 0.00) {
            mCbBalance.isChecked = true
            mCbWeChat.isChecked = false
            mPayType = 1
            // isClickable is turned off after the listeners are attached, because attaching a
            // listener makes a view clickable again.
            mRlWeChat.isClickable = false
            mRlAliPay.isClickable = false
        }

        mBtnConfirm.setOnClickListener {
            // The popup does not dismiss itself here, so closing it is left to the caller.
            confirm.invoke(mPayType, mPayPrepayMsg.pay_price, mPayPrepayMsg.pay_integral)
        }
    }
}
