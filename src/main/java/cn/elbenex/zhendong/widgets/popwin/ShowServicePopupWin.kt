/*
 * Shows service terms as HTML text with agree and decline buttons. Agreeing saves "is_first" as
 * "NoFirst" and opens MainActivity; declining exits the app through AppManager.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.content.Context
import android.content.Intent
import android.widget.TextView
import cn.elbenex.baselibrary.common.AppManager
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.baselibrary.widgets.CommonShapeButton
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.ui.activity.MainActivity
import com.zzhoujay.richtext.RichText

class ShowServicePopupWin(context: Context, private val text: String) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_show_service
    }

    override fun onCreate() {
        super.onCreate()
        // RichText parses the text string as HTML and renders it into the content view.
        RichText.fromHtml(text).into(findViewById<TextView>(R.id.mTvContent))
        findViewById<CommonShapeButton>(R.id.mBtnYes).setOnClickListener {
            dismiss()
            // The flag is saved before MainActivity starts, so it is stored even if the launch
            // fails.
            SharedPreferenceUtil.getInstance().save("is_first", "NoFirst")
            context.startActivity(Intent(context, MainActivity::class.java))
        }
        findViewById<CommonShapeButton>(R.id.mBtnNo).setOnClickListener {
            dismiss()
            AppManager.getInstance().exitApp(context)
        }
    }
}
