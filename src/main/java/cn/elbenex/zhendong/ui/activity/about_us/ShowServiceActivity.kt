/*
 * Shows an agreement as rendered HTML, selected by the intent's "type" extra. onCreate sets the
 * toolbar title from the type and asks ShowServicePresenter for the text of that same type. show
 * renders the text with RichText bound to this activity, and onDestroy clears RichText for it.
 */
package cn.elbenex.zhendong.ui.activity.about_us

import android.os.Bundle
import android.widget.TextView

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.presenter.ShowServicePresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerShowServiceUsComponent
import cn.elbenex.zhendong.presenter.view.ShowServiceView
import cn.elbenex.zhendong.widgets.toolbar.MyToolbar

import com.zzhoujay.richtext.RichText

/**
 * 显示协议
 */
class ShowServiceActivity : BaseMvpActivity<ShowServicePresenter>(), ShowServiceView {

    override fun getLayoutResId(): Int = R.layout.activity_show_service

    override fun injectComponent() {
        DaggerShowServiceUsComponent.builder()
            .activityComponent(mActivityComponent)
            .build().inject(this)
        mPresenter.setMView(this)
    }

    override fun show(data: String?) {
        data?.let {
            // bind(this) ties the rendering to this activity so that RichText.clear(this) in
            // onDestroy can release it.
            RichText.fromHtml(it).bind(this).into(findViewById<TextView>(R.id.mTvContent))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getIntExtra("type", 1)
        // Type 1 gives the user agreement and privacy policy, 100 gives the purchase agreement,
        // and any other value, for example 2, gives the exchange agreement.
        findViewById<MyToolbar>(R.id.mToolbar).setTitleText(
            when (type) {
                1 -> "用户协议和隐私政策"
                100 -> "用户购买协议"
                else -> "用户兑换协议"
            }
        )
        mPresenter.getData(type)
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy, while the activity is still the key bound in show.
        RichText.clear(this)
        super.onDestroy()
    }

}
