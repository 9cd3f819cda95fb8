/*
 * Asks AboutUsPresenter for the common questions when created and shows the result in a vertical
 * RecyclerView through QuestionAdapter. Only showList is used, and the two showHtml callbacks are
 * left empty.
 */
package cn.elbenex.zhendong.ui.activity.about_us

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.AboutUs
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.NormalQuestion
import cn.elbenex.zhendong.presenter.AboutUsPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerAboutUsComponent
import cn.elbenex.zhendong.presenter.view.AboutUsView
import cn.elbenex.zhendong.ui.adapter.QuestionAdapter

/**
 * 常见问题
 */
class NormalQuestionActivity : BaseMvpActivity<AboutUsPresenter>(), AboutUsView {

    override fun getLayoutResId(): Int = R.layout.activity_normal_question

    override fun injectComponent() {
        DaggerAboutUsComponent.builder()
                .activityComponent(mActivityComponent)
                .build().inject(this)
        mPresenter.setMView(this)
    }

    override fun showList(data: List<NormalQuestion>?) {
        // A new layout manager and a new adapter are set on each call, so a repeated call replaces
        // the whole list instead of appending to it.
        findViewById<RecyclerView>(R.id.mRvQuestion).layoutManager = LinearLayoutManager(this)
        // Null data becomes an empty list, so the screen shows no rows instead of failing.
        val adapter = QuestionAdapter(this, data ?: mutableListOf())
        findViewById<RecyclerView>(R.id.mRvQuestion).adapter = adapter
    }

    override fun showHtml(data: AboutUs?) {
    }

    override fun showHtml(data: BannerData?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.getQuestion()
    }
}
