/*
 * A centered popup that lets the user pick a count, shows price times that count as a total, and
 * passes the chosen count to onConfirm. The count lives in mCount and starts at 1; the decrease
 * and increase buttons change it, rewrite the count label and recompute the total. Cancel and
 * confirm both dismiss the popup.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R

class SetTimesPopupWin(context: Context,
                       private val price: Double,
                       private val onConfirm: (number: Int) -> Unit)
    : CenterPopupView(context) {

    private var mCount = 1

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_set_times
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Before any click the total is the raw price, so a price of 2.5 shows "￥2.5", while after
        // one increase it is formatted as "￥5.00".
        findViewById<TextView>(R.id.mTvValue).text = "￥$price"
        findViewById<TextView>(R.id.mTvDecrease).setOnClickListener {
            // The guard keeps mCount at 1 or more, so a tap at 1 does nothing.
            if (mCount > 1) {
                findViewById<TextView>(R.id.mTvCount).text = (--mCount).toString()
                val value = String.format("%.2f", price * mCount)
                findViewById<TextView>(R.id.mTvValue).text = "￥$value"
            }
        }
        findViewById<TextView>(R.id.mTvIncrease).setOnClickListener {
            findViewById<TextView>(R.id.mTvCount).text = (++mCount).toString()
            val value = String.format("%.2f", price * mCount)
            findViewById<TextView>(R.id.mTvValue).text = "￥$value"
        }
        findViewById<TextView>(R.id.mTvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.mTvConfirm).setOnClickListener {
            onConfirm(mCount)
            dismiss()
        }
    }
}
