/*
 * Shows a centered popup with one text field, prefilled with msg and showing hint, under the given
 * title. The entered text goes to onClick. Confirm refuses empty input with a toast and leaves the
 * popup open, so only non-empty text dismisses it and reaches onClick. Cancel just dismisses.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R

@SuppressLint("ViewConstructor")
class ShowInputPopupWin(private val msg: String, private val hint: String, private val title: String, context: Context, private val isNum: Boolean, private val onClick: (String) -> Unit = {}
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_input_msg
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<EditText>(R.id.mEtMsg).setText(msg)
        findViewById<EditText>(R.id.mEtMsg).hint = hint
        if (isNum) {
            // With isNum the field accepts signed decimal numbers, such as -3.5. Without it, the
            // input type from the layout stays in place.
            findViewById<EditText>(R.id.mEtMsg).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        findViewById<TextView>(R.id.mTvTitle).text = title
        findViewById<TextView>(R.id.mTvComfirm).setOnClickListener {
            if (findViewById<EditText>(R.id.mEtMsg).isEmpty()) {
                Toast.makeText(context, "输入不能为空", Toast.LENGTH_SHORT).show()
            } else {
                dismiss()
                // onClick receives the field's text as a String, exactly as typed, with no
                // trimming done here.
                onClick(findViewById<EditText>(R.id.mEtMsg).text.toString())
            }

        }
        findViewById<TextView>(R.id.mTvCancel).setOnClickListener {
            dismiss()
        }
    }
}
