/*
 * Shows a menu of about-us entries where each item opens another screen, and shows the app version
 * under the menu. The platform and exercise items both open HtmlActivity and differ only in the
 * "type" extra, 1 or 2, which HtmlActivity reads to choose the title and the HTML field to render.
 */
package cn.elbenex.zhendong.ui.activity.about_us

import android.os.Bundle
import android.widget.TextView

import cn.elbenex.baselibrary.common.BaseApplication
import cn.elbenex.baselibrary.ui.activity.BaseActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.widgets.MenuItemView

import org.jetbrains.anko.startActivity

/**
 * 关于我们
 */
class AboutUsActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_about_us

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        findViewById<MenuItemView>(R.id.mMenuPlatform).setOnClickListener {
            // Type 1 makes HtmlActivity show the description field under the platform title, and
            // type 2 shows motor_knowledge.
            startActivity<HtmlActivity>("type" to 1)
        }
        findViewById<MenuItemView>(R.id.mMenuExercise).setOnClickListener {
            startActivity<HtmlActivity>("type" to 2)
        }
        findViewById<MenuItemView>(R.id.mMenuQuestion).setOnClickListener {
            startActivity<NormalQuestionActivity>()
        }
        findViewById<MenuItemView>(R.id.mMenuContactUs).setOnClickListener {
            startActivity<ContactUsActivity>()
        }
        findViewById<MenuItemView>(R.id.mMenuFeedback).setOnClickListener {
            startActivity<FeedbackActivity>()
        }
        findViewById<MenuItemView>(R.id.mMenuService).setOnClickListener {
            startActivity<ShowServiceActivity>()
        }

        // The version from BaseApplication is shown after a fixed prefix.
        findViewById<TextView>(R.id.mTvVersion).text = "版本" + BaseApplication.version

    }

}
