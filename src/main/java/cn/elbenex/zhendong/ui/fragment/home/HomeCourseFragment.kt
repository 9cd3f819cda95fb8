/*
 * Shows a course list that supports pull-to-refresh and loading more pages, filtered by a course
 * type picked from a sort bar. initView wires up the views once the activity exists, and the
 * presenter fills the screen through setCourseType, setCourse and loadError. Each reload goes
 * through autoRefresh and onRefresh, which ask for page one of mType. Load-more asks for the next
 * page with the same mType. The fragment stays registered on EventBus from onActivityCreated to
 * onDestroyView, so an update event triggers a reload.
 */
package cn.elbenex.zhendong.ui.fragment.home

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout

import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Course
import cn.elbenex.zhendong.data.event.UpdateCourseSuccessEvent
import cn.elbenex.zhendong.presenter.HomeCourseFragmentPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerHomeCourseComponent
import cn.elbenex.zhendong.presenter.view.HomeCourseFragmentView
import cn.elbenex.zhendong.ui.activity.course.CourseDetailActivity
import cn.elbenex.zhendong.ui.activity.course.MyCourseActivity
import cn.elbenex.zhendong.ui.activity.course.NewCourseActivity
import cn.elbenex.zhendong.ui.adapter.HomeCourseAdapter
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin
import cn.elbenex.zhendong.widgets.sort.SortItem

import kotlinx.android.synthetic.main.fragment_home_course.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeCourseFragment : BaseMvpFragment<HomeCourseFragmentPresenter>(), HomeCourseFragmentView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * This is the current type filter. The value -1 means no filter, and every list request sends
     * it.
     */
    private var mType = -1
    private lateinit var mAdapter: HomeCourseAdapter
    private lateinit var mCourseTypes: MutableList<SortItem>
    /**
     * This is set by the first presenter result, even an empty one. onHiddenChanged checks it to
     * skip fetching again.
     */
    private var mIsInit = false

    override fun getLayoutResId(): Int {
        return R.layout.fragment_home_course
    }

    override fun onRefresh() {
        mRv.reset()
        // The true flag makes setCourse replace the rows instead of appending to them.
        mPresenter.getCourseList(mType, true)
    }

    override fun injectComponent() {
        DaggerHomeCourseComponent.builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        // This must run after inject, since mPresenter is only assigned by the injection.
        mPresenter.setMView(this)
    }

    override fun setCourseType(data: List<SortItem>?) {
        // A null list becomes an empty list, so the sort bar still shows the catch-all entry.
        mCourseTypes = data?.toMutableList() ?: mutableListOf()
        // Puts the catch-all entry at index 0 with id -1, the same value mType starts at, so
        // choosing it means no type filter.
        mCourseTypes.add(0, SortItem(-1, "全部类型", true))
        // Picking an item stores its id and reloads from page one. For example, picking id 3 makes
        // later load-more calls also ask for type 3.
        mSortLayout.setRightSort(mCourseTypes) {
            mRv.reset()
            mType = it.id
            autoRefresh()
        }
    }

    override fun setCourse(data: List<Course>?, refresh: Boolean) {
        mIsInit = true
        // On refresh, an empty result clears the old rows. On load-more, the existing rows are
        // kept. In both cases the list is marked as having no more pages.
        if (data == null || data.isEmpty()) {
            if (refresh) {
                mSwipeRefresh.isRefreshing = false
                mAdapter.clearData()
            }
            mRv.setNoMore(true)
        } else {
            if (refresh) {
                mSwipeRefresh.isRefreshing = false
                mAdapter.reSetData(data)
            } else {
                mAdapter.addData(data)
            }
            // A non-empty page re-enables loading more, whether it came from a refresh or from
            // load-more.
            mRv.loadMoreComplete()
        }
    }

    override fun loadError() {
        val conform = ShowConfirmPopupWin("网络解析出错，是否重新获取数据？", "温馨提示", mContext) {
            // Retrying calls getData rather than getCourseList, so the presenter decides what gets
            // fetched again.
            mPresenter.getData()
        }
        XPopup.Builder(mContext)
                .asCustom(conform)
                .show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // This fetches only when the fragment becomes visible and no result has arrived yet. After
        // the first setCourse, showing the fragment again does not refetch.
        if (!hidden && !mIsInit) {
            mPresenter.getData()
        }
    }

    private fun initView() {
        mSwipeRefresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        mSwipeRefresh.setOnRefreshListener(this)
        mRv.setVLinerLayoutManager()
        mAdapter = HomeCourseAdapter(mContext, mutableListOf())
        mRv.setAdapter(mAdapter)
        mRv.setEmptyView(mEmptyView)
        mAdapter.setOnRecyclerViewItemClickListener { view, i ->
            val intent = Intent(mContext, CourseDetailActivity::class.java)
            // The clicked course's id goes to the detail screen under the "id" extra.
            intent.putExtra("id", mAdapter.getItem(i)!!.id)
            startActivity(intent)
        }
        mRv.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mPresenter.getCourseList(mType, false)
            }

        })
        mViewAdd.setOnClickListener {
            val intent = Intent(mContext, NewCourseActivity::class.java)
            // mCourseTypes is lateinit, so an empty list is passed until setCourseType has run. The
            // list passed on includes the -1 entry.
            intent.putParcelableArrayListExtra("type_list", ArrayList(if (::mCourseTypes.isInitialized) mCourseTypes else listOf()))
            startActivity(intent)
        }
        mTvMyCourse.setOnClickListener {
            startActivity(Intent(mContext, MyCourseActivity::class.java))
        }

        mSortLayout.setLeftSort(mutableListOf(), false) {
            mRv.reset()
            // Choosing from the left sort drops any type filter before reloading.
            mType = -1
            autoRefresh()
        }
    }

    // Shows the refresh indicator and reloads the list after a short delay
    private fun autoRefresh() {
        mSwipeRefresh.postDelayed({
            mSwipeRefresh.isRefreshing = true
            onRefresh()
        }, 100)
    }

    @Subscribe
    fun onUpdateCourseEvent(event: UpdateCourseSuccessEvent) {
        // The reload keeps the current mType, so the list stays filtered.
        autoRefresh()
    }
}
