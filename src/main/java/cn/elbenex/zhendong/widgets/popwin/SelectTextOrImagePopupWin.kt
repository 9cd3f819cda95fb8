/*
 * Centered dialog that offers two choices, text or image, and reports the one tapped as a Boolean.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.annotation.SuppressLint
import android.content.Context
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R
import kotlinx.android.synthetic.main.dialog_select_text_or_image.view.*

@SuppressLint("ViewConstructor")
class SelectTextOrImagePopupWin(
    context: Context,
    private val onClick: (isImage: Boolean) -> Unit
) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        // Each button closes the dialog first and then calls onClick, with false for text and true
        // for image.
        mTvText.setOnClickListener {
            this.dismiss()
            onClick(false)
        }
        mTvImage.setOnClickListener {
            this.dismiss()
            onClick(true)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_text_or_image
    }
}
