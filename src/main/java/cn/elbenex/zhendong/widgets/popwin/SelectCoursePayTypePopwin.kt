/*
 * Shows the amount in a bottom popup and keeps a set of four check boxes behaving as a single
 * choice, each with its own pay type code. Tapping a row clears every box, checks that row's box
 * and stores its code in mPayType. Confirm passes the stored code to the callback and dismisses;
 * back only dismisses.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.AppCompatCheckBox

import cn.elbenex.baselibrary.widgets.xpopup.core.BottomPopupView
import cn.elbenex.zhendong.R
import kotlinx.android.synthetic.main.dialog_select_course_pay_type.view.*

class SelectCoursePayTypePopwin(
    context: Context,
    private val value: String,
    private val confirm: (payType: Int) -> Unit
) :
    BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_select_course_pay_type

    private val mCbList = mutableListOf<AppCompatCheckBox>()
    // Defaults to the same code the mRlAliPay row sets, so confirming without tapping any row
    // reports 3.
    private var mPayType = 3

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        mTvValue.text = "￥$value"

        // Collected so each row handler can clear all boxes before checking its own, keeping
        // exactly one checked after any tap.
        mCbList.add(mCbBalance)
        mCbList.add(mCbAliPay)
        mCbList.add(mCbWeChat)
        mCbList.add(mCbUnion)

        mRlBalance.setOnClickListener {
            mCbList.forEach {
                it.isChecked = false
            }
            mCbBalance.isChecked = true
            mPayType = 1
        }

        mRlAliPay.setOnClickListener {
            mCbList.forEach {
                it.isChecked = false
            }
            mCbAliPay.isChecked = true
            mPayType = 3
        }

        mRlWeChat.setOnClickListener {
            mCbList.forEach {
                it.isChecked = false
            }
            mCbWeChat.isChecked = true
            mPayType = 2
        }

        mRlUnion.setOnClickListener {
            mCbList.forEach {
                it.isChecked = false
            }
            mCbUnion.isChecked = true
            mPayType = 4
        }

        // Closes without calling confirm, so the caller gets no pay type.
        mRlBack.setOnClickListener {
            dismiss()
        }

        mBtnConfirm.setOnClickListener {
            confirm(mPayType)
            dismiss()
        }
    }
}
