/*
 * A centered popup for turning points into balance. onCreate shows the user's current figure and
 * the exchange rate, then wires the confirm button and a watcher on the input field. Confirm
 * passes the raw entered text to onConfirm without parsing it, so the caller does any conversion
 * or validation. An empty field shows a toast instead. This class makes no dismiss call of its own
 * after confirming.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.UserUtil
import kotlinx.android.synthetic.main.dialog_exchange_balance.view.*

/**
 * 兑换余额
 */
@SuppressLint("ViewConstructor")
class ExchangeBalancePopupWin(
    private val rate: Int,
    context: Context,
    private val onConfirm: (String) -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_exchange_balance

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // The safe call means that when no user is stored, the template prints null after the
        // currency sign.
        mTvBalance.text = "￥${UserUtil.getUser()?.integral}"
        // The rate reads as points per one currency unit. For example, rate 100 shows 100 points =
        // 1¥.
        mTvExchangeRate.text = "*积分兑换余额：${rate}积分= 1¥ "
        mBtnConfirm.setOnClickListener {
            // An empty input never reaches onConfirm, so the callback can assume a non-empty
            // string, though not a numeric one.
            if (mEtValue.isEmpty()) {
                Toast.makeText(context, "输入需要兑换的余额", Toast.LENGTH_SHORT).show()
            } else {
                onConfirm(mEtValue.text.toString())
            }
        }

        // This re-evaluates the hint after every edit, including programmatic ones. The hint stays
        // visible only while the field is empty.
        mEtValue.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (mEtValue.isEmpty()) {
                    mTvHint.setVisiable(true)
                } else mTvHint.setVisiable(false)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

        })
    }

}
