/*
 * Shows the user's courses in three tabs and loads them page by page through the presenter. The
 * selected tab's position is kept in mType and sent with every load, and results come back through
 * setCourse. A refresh load replaces the list, while a load-more appends to it. Swipe menus are
 * built per row from each course's status and are enabled only on the first tab. A menu tap asks
 * the presenter to change that course's state, and a row tap opens the course detail screen.
 */
package cn.elbenex.zhendong.ui.activity.course

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager

import cn.elbenex.baselibrary.common.Dp2px
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Course
import cn.elbenex.zhendong.presenter.MyCoursePresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerMyCourseComponent
import cn.elbenex.zhendong.presenter.view.MyCourseView
import cn.elbenex.zhendong.ui.adapter.HomeCourseAdapter

import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem

import kotlinx.android.synthetic.main.activity_my_course.*

import org.jetbrains.anko.startActivity

/**
 * Desc: 我的课程
 */
class MyCourseActivity : BaseMvpActivity<MyCoursePresenter>(), MyCourseView {

    private lateinit var mAdapter: HomeCourseAdapter

    /**
     * Index of the selected tab, in the order the tabs are added in initView. It starts at 0 to
     * match the first tab, and it is passed as the course type on every load.
     */
    private var mType: Int = 0

    override fun injectComponent() {
        DaggerMyCourseComponent.builder()
            .activityComponent(mActivityComponent).build().inject(this)
        // Linking the presenter to this view lets its results reach setCourse and the other view
        // callbacks.
        mPresenter.mView = this
    }

    override fun getLayoutResId(): Int = R.layout.activity_my_course

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // The first load uses type 0 with refresh set to true, so the list is filled from scratch.
        mPresenter.getCourse(mType, true)
    }

    private fun initView() {
        mTabLayout.addTab(mTabLayout.newTab().setText("我发布的"))
        mTabLayout.addTab(mTabLayout.newTab().setText("我购买的"))
        mTabLayout.addTab(mTabLayout.newTab().setText("我收藏的"))
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            override fun onTabSelected(p0: TabLayout.Tab) {
                // The tab position is used directly as the type. Reselecting the current tab
                // triggers no reload, because onTabReselected is empty.
                mType = p0.position
                // 只有“我发布的”可以侧滑上下架
                mRvMyCourse.setSwipeItemMenuEnabled(mType == 0)
                // Every tab switch reloads with refresh set to true, so the previous tab's rows
                // are replaced or cleared instead of appended to.
                mPresenter.getCourse(mType, true)
            }

        })

        mAdapter = HomeCourseAdapter(this, mutableListOf(), true)

        mRvMyCourse.layoutManager = LinearLayoutManager(this)
        // The swipe menu starts enabled because the first tab, the only one that allows swiping,
        // is selected at start.
        mRvMyCourse.setSwipeItemMenuEnabled(true)
        mRvMyCourse.setSwipeMenuCreator(object : SwipeMenuCreator {

            override fun onCreateMenu(menu: SwipeMenu, rightMenu: SwipeMenu, position: Int) {
                // 各种文字和图标属性设置。
                val disableItem = SwipeMenuItem(this@MyCourseActivity)
                // The label depends on the row's current status. Status 0 gives the green "上架"
                // item, and any other value, such as 1, gives the primary-colored "下架" item.
                if (mAdapter.getItem(position).status == 0) {
                    disableItem.setBackgroundColor(resources.getColor(R.color.green)) // 背景。
                    disableItem.text = "上架"
                } else {
                    disableItem.setBackgroundColor(resources.getColor(R.color.colorPrimary)) // 背景。
                    disableItem.text = "下架"
                }
                disableItem.setTextColor(Color.WHITE)
                disableItem.textSize = 17
                // Both sizes are given in dp and converted to pixels, here 60dp wide by 162dp
                // tall.
                disableItem.width = Dp2px(this@MyCourseActivity, 60f)
                disableItem.height = Dp2px(this@MyCourseActivity, 162f)

                rightMenu.addMenuItem(disableItem)
            }
        })

        mRvMyCourse.setOnItemMenuClickListener { menuBridge, position ->
            menuBridge.closeMenu()
            // The menu is closed before the course id is sent to the presenter to change that
            // course's state.
            mPresenter.changeState(mAdapter.getItem(position).id)
        }

        mRvMyCourse.setOnItemClickListener { _, position ->
            val intent = Intent(this, CourseDetailActivity::class.java)
            // The detail screen receives the course id under the extra key "id".
            intent.putExtra("id", mAdapter.getItem(position).id)
            startActivity(intent)
        }

        mRvMyCourse.adapter = mAdapter
        mRvMyCourse.setLoadMoreListener {
            // Load-more passes refresh as false, so setCourse appends the page instead of
            // replacing the list.
            mPresenter.getCourse(mType, false)
        }
        mTvCheck.setOnClickListener {
            startActivity<CheckVideoActivity>()
        }
    }

    /**
     * A null or empty page clears the list and shows the empty view only on a refresh, then ends
     * paging with loadMoreFinish(true, false). Any non-empty page hides the empty view on refresh,
     * replaces or appends the rows, and keeps load-more open with loadMoreFinish(false, true).
     */
    override fun setCourse(data: List<Course>?, refresh: Boolean) {
        if (data.isNullOrEmpty()) {
            if (refresh) {
                mAdapter.clearData()
                mEmptyView.setVisiable(true)
            }
            mRvMyCourse.loadMoreFinish(true, false)
        } else {
            if (refresh) {
                mEmptyView.setVisiable(false)
                mAdapter.reSetData(data)
            } else {
                mAdapter.addData(data)
            }
            mRvMyCourse.loadMoreFinish(false, true)
        }
    }

}
