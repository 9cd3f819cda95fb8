/*
 * Lists videos under review in two tabs, and the selected tab's position (0 or 1) is the type sent
 * to the presenter. Each resume and each tab selection requests a fresh list, and the results
 * arrive in setData with a refresh flag. Tapping an item opens NewCatalogActivity with that item's
 * id and course id.
 */
package cn.elbenex.zhendong.ui.activity.course

import android.os.Bundle
import android.support.design.widget.TabLayout
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.CheckVideo
import cn.elbenex.zhendong.presenter.CheckVideoPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerCheckVideoComponent
import cn.elbenex.zhendong.presenter.view.CheckVideoView
import cn.elbenex.zhendong.ui.adapter.CheckVideoAdapter
import kotlinx.android.synthetic.main.activity_check_video.*
import org.jetbrains.anko.startActivity

class CheckVideoActivity : BaseMvpActivity<CheckVideoPresenter>(), CheckVideoView {

    override fun injectComponent() {
        DaggerCheckVideoComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        mPresenter.setMView(this)
    }

    private lateinit var mAdapter: CheckVideoAdapter
    /**
     * Position of the selected tab, kept so that onResume reloads the same tab; it starts at 0,
     * the first tab.
     */
    private var mType: Int = 0

    /**
     * A refresh replaces the list, or clears it when no data comes back; other results are
     * appended, and an empty one marks the list as having no more pages.
     */
    override fun setData(data: List<CheckVideo>?, refresh: Boolean) {
        if (data == null || data.isEmpty()) {
            if (refresh) mAdapter.clearData()
            else
                mRvCheck.setNoMore(true)
        } else {
            if (refresh)
                mAdapter.reSetData(data)
            else
                mAdapter.addData(data)
            mRvCheck.loadMoreComplete()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        mTabLayout.addTab(mTabLayout.newTab().setText("审核中"))
        mTabLayout.addTab(mTabLayout.newTab().setText("审核结果"))
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                mType = tab.position
                mPresenter.getCheckVideo(mType, true)
            }
        })
        mRvCheck .setVLinerLayoutManager()
        mRvCheck.setEmptyView(mEmptyView)
        mAdapter = CheckVideoAdapter(this, mutableListOf())
        mRvCheck.setAdapter(mAdapter)
        mAdapter.setOnRecyclerViewItemClickListener { view, position ->
            var item = mAdapter.getItem(position)
            startActivity<NewCatalogActivity>("id" to item.id, "course_id" to item.course_id)
        }
    }

    override fun onResume() {
        super.onResume()
        // This is also the first load, because the tab listener is attached only after both tabs
        // have been added.
        mPresenter.getCheckVideo(mType, true)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_check_video
    }
}
