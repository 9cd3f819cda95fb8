/*
 * A centered popup where the user picks one of three recharge rows and then enters either an
 * amount or a card number and password. Each row click clears every checkbox in mCbList, checks
 * its own, sets mPayType and swaps which input group is visible. The confirm handler branches on
 * whether mCbCard is checked: the card path calls cardCharge and the amount path calls confirm,
 * then dismisses. Typing a card number of exactly 12 characters calls queryCard, and the host
 * sends the answer back through setCardQueryResult.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.AppCompatCheckBox
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ext.toDoubleCheckNull
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R
import com.transitionseverywhere.AutoTransition
import com.transitionseverywhere.TransitionManager
import kotlinx.android.synthetic.main.dialog_select_charge_pay_type.view.*

/**
 * Desc: 选择充值支付方式弹窗
 */
class SelectReChargePayTypePopwin(
    context: Context,
    private val confirm: (payType: Int, amount: Double) -> Unit,
    private val queryCard: (cardNum: String) -> Unit,
    private val cardCharge: (cardNum: String, cardPwd: String) -> Unit
) : CenterPopupView(context) {

    // Lets each row click uncheck every box before checking its own; filled once in initView.
    private val mCbList = mutableListOf<AppCompatCheckBox>()
    // Starts at 3, the value the mRlAliPay row sets, so confirming an amount before any row click
    // sends 3.
    private var mPayType = 3

    // Writes into a layout-bound view, so it is meant to be called once the popup has been
    // created.
    fun setCardQueryResult(result: String) {
        mTvQueryResult.text = result
    }

    override fun onCreate() {
        super.onCreate()
        // All listeners are attached here, so none of the rows or buttons respond until onCreate
        // has run.
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        mCbList.add(mCbAliPay)
        mCbList.add(mCbWeChat)
        mCbList.add(mCbCard)
        mRlAliPay.setOnClickListener {
            // Clearing all boxes first leaves only the tapped row checked.
            mCbList.forEach { it.isChecked = false }
            mCbAliPay.isChecked = true
            mPayType = 3
            showValueInput()
        }
        mRlWeChat.setOnClickListener {
            mCbList.forEach { it.isChecked = false }
            mCbWeChat.isChecked = true
            mPayType = 2
            showValueInput()
        }
        mRlCard.setOnClickListener {
            mCbList.forEach { it.isChecked = false }
            mCbCard.isChecked = true
            // The card row sets 4, but the confirm handler picks the card path by checking
            // mCbCard, not by reading mPayType.
            mPayType = 4
            showCardInput()
        }
        mTvComfirm.setOnClickListener {
            if (mCbCard.isChecked) {
                if (mEtCardNum.isEmpty()) {
                    Toast.makeText(context, "请输入充值卡号！", Toast.LENGTH_SHORT).show()
                } else {
                    if (mEtCardPwd.isEmpty()) {
                        Toast.makeText(context, "请输入充值密码！", Toast.LENGTH_SHORT).show()
                    } else {
                        // Unlike the amount path, this does not dismiss, so the popup stays open
                        // after cardCharge is invoked.
                        cardCharge.invoke(mEtCardNum.text.toString(), mEtCardPwd.text.toString())
                    }
                }
            } else {
                if (mEtValue.isEmpty()) {
                    Toast.makeText(context, "请输入充值金额！", Toast.LENGTH_SHORT).show()
                } else {
                    // The empty check above stops a blank amount from reaching the parser, and the
                    // callback runs before dismiss.
                    confirm.invoke(mPayType, mEtValue.toDoubleCheckNull())
                    dismiss()
                }
            }
        }
        mEtCardNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val cardNo = mEtCardNum.text.toString()
                // Fires only at exactly 12 characters: typing the 12th character queries, a 13th
                // does not, and deleting back to 12 queries again.
                if (cardNo.length == 12) {
                    queryCard.invoke(cardNo)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mTvCancel.setOnClickListener {
            dismiss()
        }
    }

    private fun showValueInput() {
        mLlInputCard.setVisiable(false)
        // Only changes made after this call, here showing mLlInputValue, fall inside the 250 ms
        // transition on mLlContent.
        TransitionManager.beginDelayedTransition(
            mLlContent, AutoTransition().setDuration(
                250
            )
        )
        mLlInputValue.setVisiable(true)
    }

    private fun showCardInput() {
        mLlInputValue.setVisiable(false)
        TransitionManager.beginDelayedTransition(
            mLlContent, AutoTransition().setDuration(
                250
            )
        )
        mLlInputCard.setVisiable(true)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_charge_pay_type
    }
}
