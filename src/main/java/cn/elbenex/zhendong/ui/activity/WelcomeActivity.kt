/*
 * Splash screen that picks the cover image closest to the screen's shape and waits 1.6 seconds. It
 * then opens MainActivity when a non-empty is_first value is stored, or else calls getData(1) on
 * the injected presenter. The reply comes back through show(), which opens a popup that back
 * presses and outside touches cannot dismiss. For that reply to reach this screen, injectComponent
 * must set the view first.
 */
package cn.elbenex.zhendong.ui.activity

import android.os.Bundle

import cn.elbenex.baselibrary.common.AppManager
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.utils.ScreenUtils
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.baselibrary.utils.StatusBarUtil
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.presenter.ShowServicePresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerShowServiceUsComponent
import cn.elbenex.zhendong.presenter.view.ShowServiceView
import cn.elbenex.zhendong.widgets.popwin.ShowServicePopupWin

import com.bumptech.glide.Glide
import com.zzhoujay.richtext.RichText

import kotlinx.android.synthetic.main.activity_welcome.*

import org.jetbrains.anko.startActivity

import kotlin.math.abs

class WelcomeActivity : BaseMvpActivity<ShowServicePresenter>(), ShowServiceView {

    override fun getLayoutResId(): Int = R.layout.activity_welcome

    override fun injectComponent() {
        DaggerShowServiceUsComponent.builder()
            .activityComponent(mActivityComponent)
            .build()
            .inject(this)
        mPresenter.setMView(this)
    }

    override fun show(data: String?) {
        XPopup.Builder(this).dismissOnBackPressed(false)
            .dismissOnTouchOutside(false).asCustom(ShowServicePopupWin(this, data ?: "")).show()
    }

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the app is already running and this screen is launched again on top, it closes
        // instead of restarting the flow. As the task root, or as the only activity AppManager
        // counts, it goes on.
        if (!isTaskRoot) { // 不是任务的根activity且已有其他activity时直接关闭
            if (AppManager.getInstance().size() > 1) {
                finish()
                return
            }
        }
        initView()
        goToStar()
    }

    private fun initView() {
        RichText.initCacheDir(this)
        val rate = ScreenUtils.getScreenWidth(this).toFloat() / ScreenUtils.getScreenHeight(this)
        // Picks the closer of two ratios. For example, 1080x1920 gives 0.5625, which is 0.0025
        // from 0.56, so the 16:9 image is used. 1080x2340 gives about 0.46, so the 20:9 image is
        // used.
        if (abs(0.56-rate) < abs(0.46 - rate)) {
            Glide.with(this).load(R.drawable.bg_welcome_16_9).into(mImageCover)
        } else {
            Glide.with(this).load(R.drawable.bg_welcome_20_9).into(mImageCover)
        }

    }

    private fun goToStar() {
        mImageCover.postDelayed({
            // The delayed task can run after the screen is closing, and this stops it from
            // starting activities or calling the presenter then.
            if (isFinishing || isDestroyed) return@postDelayed
            val isFirst = SharedPreferenceUtil.getInstance().get("is_first")
            if (isFirst.isNullOrEmpty().not()) {
                startActivity<MainActivity>()
                finish()
            } else {
                mPresenter.getData(1)
            }
        }, 1600)
    }

}
