/*
 * Renders one HTML text into a TextView with RichText, choosing the source from the intent's
 * "type" extra. Type 3 loads a banner ad by its "id" extra and shows its content, titled with
 * link_id. Any other type loads the about-us data and shows either description or motor_knowledge.
 * Both requests go through AboutUsPresenter, and the answers come back through the two showHtml
 * overloads.
 */
package cn.elbenex.zhendong.ui.activity.about_us

import android.os.Bundle
import android.widget.TextView

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.AboutUs
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.NormalQuestion
import cn.elbenex.zhendong.presenter.AboutUsPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerAboutUsComponent
import cn.elbenex.zhendong.presenter.view.AboutUsView
import cn.elbenex.zhendong.widgets.toolbar.MyToolbar

import com.zzhoujay.richtext.RichText

/**
 *
 *显示平台html
 */
class HtmlActivity : BaseMvpActivity<AboutUsPresenter>(), AboutUsView {

    override fun getLayoutResId(): Int = R.layout.activity_show_html
    /**
     * Defaults to 1 and is overwritten in onCreate before any request, so showHtml(AboutUs) always
     * sees the value from the intent.
     */
    private var mType = 1
    override fun injectComponent() {
        DaggerAboutUsComponent.builder()
                .activityComponent(mActivityComponent)
                .build().inject(this)
        mPresenter.setMView(this)
    }

    override fun showList(data: List<NormalQuestion>?) {
    }

    override fun showHtml(data: BannerData?) {
        // Null banner data leaves the screen blank without a toast, unlike the AboutUs overload.
        data?.let {
            findViewById<MyToolbar>(R.id.mToolbar).setTitleText(it.link_id)
            RichText.fromHtml(it.content).into(findViewById<TextView>(R.id.mTvContent))

        }
    }

    override fun showHtml(data: AboutUs?) {
        if (data == null) {
            showToast("获取数据失败")
        } else {
            // Every type other than 1, for example 2, falls through to the exercise knowledge
            // text.
            if (mType == 1) {
                findViewById<MyToolbar>(R.id.mToolbar).setTitleText("平台介绍")
                RichText.fromHtml(data.description).into(findViewById<TextView>(R.id.mTvContent))
            } else {
                findViewById<MyToolbar>(R.id.mToolbar).setTitleText("运动知识")
                RichText.fromHtml(data.motor_knowledge).into(findViewById<TextView>(R.id.mTvContent))
            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mType is set before the request because the AboutUs callback reads it to pick the field.
        mType = intent.getIntExtra("type", 1)
        if (mType == 3) {
            // A missing "id" extra falls back to 0.
            mPresenter.getBannerAd(intent.getIntExtra("id", 0))
        } else {
            mPresenter.getAboutUs()
        }

    }


}
