/*
 * Shows one user's courses in a pull-to-refresh, paged list that opens a course's detail screen on
 * tap, and reloads whenever an UpdateCourseSuccessEvent is posted. The presenter is injected by
 * Dagger and reports back through setCourse, which replaces rows on refresh and appends them on
 * load-more. The fragment is subscribed to the default EventBus from onActivityCreated until
 * onDestroy, so it receives update events only in that window. The first load on visibility and
 * every event-driven reload go through autoRefresh, which shows the spinner and then follows the
 * same path as a manual pull.
 */
package cn.elbenex.zhendong.ui.fragment.personal_info

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Course
import cn.elbenex.zhendong.data.entity.UserInfo
import cn.elbenex.zhendong.data.event.UpdateCourseSuccessEvent
import cn.elbenex.zhendong.presenter.UserInfoCoursePresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerUserInfoCourseComponent
import cn.elbenex.zhendong.presenter.view.UserInfoCourseView
import cn.elbenex.zhendong.ui.activity.course.CourseDetailActivity
import cn.elbenex.zhendong.ui.adapter.HomeCourseAdapter

import kotlinx.android.synthetic.main.fragment_personal_course.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CourseFragment : BaseMvpFragment<UserInfoCoursePresenter>(),
        UserInfoCourseView,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared by manual pulls and autoRefresh: calls reset on the list, then requests the first
     * page with refresh = true.
     */
    override fun onRefresh() {
        mRvCourse.reset()
        mPresenter.getCourseList(mUserInfo.id, true)
    }

    override fun injectComponent() {
        DaggerUserInfoCourseComponent
                .builder()
                .activityComponent(mActivityComponent)
                .build().inject(this)
        // Without this assignment the presenter has no view, and setCourse is never reached.
        mPresenter.mView = this
    }

    private lateinit var mAdapter: HomeCourseAdapter
    /**
     * Becomes true on the first response, even an empty one. Until then, every visible hint
     * triggers autoRefresh again.
     */
    private var mIsInit: Boolean = false
    private lateinit var mUserInfo: UserInfo

    /**
     * An empty or null page sets no-more and clears the rows only when refreshing. A non-empty
     * page replaces the rows (refresh) or appends them. For example, 10 items on refresh, then 5
     * on load-more, gives 15 rows.
     */
    override fun setCourse(data: List<Course>?, refresh: Boolean) {
        mIsInit = true
        if (data == null || data.isEmpty()) {
            if (refresh) {
                mSwipeRefresh.isRefreshing = false
                mAdapter.clearData()
            }
            mRvCourse.setNoMore(true)
        } else {
            if (refresh) {
                mSwipeRefresh.isRefreshing = false
                mAdapter.reSetData(data)
            } else {
                mAdapter.addData(data)
            }
            mRvCourse.loadMoreComplete()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // arguments!! throws if no arguments were set, so the "user" Parcelable must be provided
        // when the fragment is created.
        mUserInfo = arguments!!.getParcelable("user")
        initView()
        // Registering after initView means an event arriving right away finds the adapter and
        // listeners already set.
        EventBus.getDefault().register(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser && !mIsInit) {
            // Unlike a manual pull, this first load also turns on the refresh spinner.
            autoRefresh()
        }
    }

    private fun initView() {
        mSwipeRefresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        mSwipeRefresh.setOnRefreshListener(this)

        mAdapter = HomeCourseAdapter(mContext, ArrayList())

        mRvCourse.setVLinerLayoutManager()
        mRvCourse.setEmptyView(mEmptyView)
        mRvCourse.adapter = mAdapter
        mRvCourse.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // refresh = false makes setCourse append the page.
                mPresenter.getCourseList(mUserInfo.id, false)
            }
        })
        mAdapter.setOnRecyclerViewItemClickListener(object : BaseRvAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                val intent = Intent(mContext, CourseDetailActivity::class.java)
                // The course id at the tapped position goes to the detail screen as the "id"
                // extra.
                intent.putExtra("id", mAdapter.getItem(position).id)
                startActivity(intent)
            }
        })
    }

    private fun autoRefresh() {
        // Setting isRefreshing from code does not call the refresh listener, so onRefresh is
        // called by hand after the spinner is turned on. View.postDelayed runs the block on the UI
        // thread after 150 ms.
        mSwipeRefresh.postDelayed({
            mSwipeRefresh.isRefreshing = true
            onRefresh()
        }, 150)
    }

    @Subscribe
    fun onUpdateCourseEvent(event: UpdateCourseSuccessEvent) {
        autoRefresh()
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching a fragment that
        // is being destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    override fun getLayoutResId(): Int = R.layout.fragment_personal_course
}
