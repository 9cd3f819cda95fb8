/*
 * Asks AboutUsPresenter for the about-us data when created, then fills the phone, QQ and email
 * text views from the AboutUs callback. injectComponent builds the Dagger component and registers
 * this activity as the presenter's view, which is how results reach showHtml. The other
 * AboutUsView callbacks are left empty because this screen only uses AboutUs.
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

import org.jetbrains.anko.toast

/**
 * 联系我们
 */
class ContactUsActivity : BaseMvpActivity<AboutUsPresenter>(), AboutUsView {

    override fun getLayoutResId(): Int = R.layout.activity_contact_us

    override fun injectComponent() {
        DaggerAboutUsComponent.builder()
            .activityComponent(mActivityComponent)
            .build().inject(this)
        // The view must be registered here, before getAboutUs runs in onCreate, so the result is
        // delivered to this activity.
        mPresenter.setMView(this)
    }

    override fun showHtml(data: BannerData?) {
    }

    override fun showHtml(data: AboutUs?) {
        // With null data only a toast appears, and the three text views keep their layout
        // contents.
        if (data == null) toast("数据为空！")
        else {
            findViewById<TextView>(R.id.mTvPhone).text = data.phone
            findViewById<TextView>(R.id.mTvQq).text = data.qq
            findViewById<TextView>(R.id.mTvEmail).text = data.email
        }
    }

    override fun showList(data: List<NormalQuestion>?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.getAboutUs()
    }

}
