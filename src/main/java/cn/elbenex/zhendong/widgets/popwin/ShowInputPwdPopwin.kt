/*
 * Shows a bottom password popup with a show/hide toggle, a confirm button and a back row. onCreate
 * calls super.onCreate and then wires every listener in initView. Confirm hands the text to
 * confirmClick, and the back row only dismisses.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.widgets.xpopup.core.BottomPopupView
import cn.elbenex.zhendong.R

/**
 * Bottom popup that asks for a password and passes it to confirmClick.
 */
class ShowInputPwdPopwin(context: Context, private val confirmClick: (String) -> Unit) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_show_input_pwd
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    /**
     * Holds no state of its own. Whether the password is shown is kept only in the field's
     * inputType.
     */
    private fun initView() {
        findViewById<FrameLayout>(R.id.mFlShowPwd).setOnClickListener {
            // The field counts as hidden only when inputType equals exactly TEXT plus PASSWORD.
            // Any other value, such as a layout default with extra flags, counts as visible, so
            // the first tap hides the password.
            if (findViewById<EditText>(R.id.mEtPwd).inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                findViewById<EditText>(R.id.mEtPwd).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                // The eye icon changes together with inputType so the two stay in step: the sel
                // icon while the password is visible, the nor icon while it is hidden.
                findViewById<View>(R.id.mViewShowPwd).setBackgroundResource(R.drawable.ic_login_eye_sel)
            } else {
                findViewById<EditText>(R.id.mEtPwd).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                findViewById<View>(R.id.mViewShowPwd).setBackgroundResource(R.drawable.ic_login_eye_nor)
            }
        }
        findViewById<TextView>(R.id.mTvConfirm).setOnClickListener {
            // An empty password shows a toast and keeps the popup open, so confirmClick only gets
            // non-empty text.
            if (findViewById<EditText>(R.id.mEtPwd).isEmpty()) {
                Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show()
            } else {
                dismiss()
                confirmClick(findViewById<EditText>(R.id.mEtPwd).text.toString())

            }
        }

        findViewById<RelativeLayout>(R.id.mRlBack).setOnClickListener {
            dismiss()
        }
    }
}
