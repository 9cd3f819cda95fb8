/*
 * Shows the user's appointments in a paged list filtered by seven status tabs, with data supplied
 * by an injected presenter. The selected tab's index is kept in mStatus and passed to every
 * getAppointments call. A refresh of true replaces the list, and false appends the next page when
 * load-more fires. The presenter answers through setAppointments. A CommentSuccessEvent only sets
 * a flag, and the next onResume reloads the current tab.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.View

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Appointment
import cn.elbenex.zhendong.data.event.CommentSuccessEvent
import cn.elbenex.zhendong.presenter.AppointmentListPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerAppointmentListComponent
import cn.elbenex.zhendong.presenter.view.AppointmentListView
import cn.elbenex.zhendong.ui.adapter.AppointmentAdapter

import kotlinx.android.synthetic.main.activity_appointment_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class AppointmentListActivity : BaseMvpActivity<AppointmentListPresenter>(), AppointmentListView {

    /**
     * Assigned in initView, which onCreate runs before the first request, so setAppointments never
     * finds it uninitialised.
     */
    private lateinit var mAdapter: AppointmentAdapter
    /**
     * Set by the EventBus handler and consumed once in onResume.
     */
    private var mNeedRefresh = false
    /**
     * Tab position from 0 to 6; the initial 0 matches the first tab, which TabLayout selects
     * automatically.
     */
    private var mStatus = 0

    override fun injectComponent() {
        DaggerAppointmentListComponent.builder()
                .activityComponent(mActivityComponent)
                .build().inject(this)
        // mPresenter only exists after inject, so the view can be attached only at this point.
        mPresenter.setMView(this)
    }

    override fun getLayoutResId() = R.layout.activity_appointment_list

    /**
     * A null or empty page on refresh clears the old rows, for example those left from the
     * previous tab, and both cases turn load-more off. A non-empty refresh resets the list widget
     * and replaces the data, while a later page appends.
     */
    override fun setAppointments(data: List<Appointment>?, refresh: Boolean) {
        if (data == null || data.isEmpty()) {
            if (refresh) mAdapter.clearData()
            mRvAppointment.setNoMore(true)
        } else {
            if (refresh) {
                mRvAppointment.reset()
                mAdapter.reSetData(data)
            } else {
                mAdapter.addData(data)
            }
            mRvAppointment.loadMoreComplete()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // Initial load for status 0; the tab listener is not involved here.
        mPresenter.getAppointments(mStatus, true)
        EventBus.getDefault().register(this)
    }

    private fun initView() {
        mTabLayout.addTab(mTabLayout.newTab().setText("    全部    "))
        mTabLayout.addTab(mTabLayout.newTab().setText("  待接单  "))
        mTabLayout.addTab(mTabLayout.newTab().setText("  待使用  "))
        mTabLayout.addTab(mTabLayout.newTab().setText("  待评价  "))
        mTabLayout.addTab(mTabLayout.newTab().setText("  已评价  "))
        mTabLayout.addTab(mTabLayout.newTab().setText("  已取消  "))
        mTabLayout.addTab(mTabLayout.newTab().setText("  已过期  "))
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab does not request a second time. Reselecting the current tab does nothing.
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tapping the third tab, for example, stores 2 and reloads from the first page.
                mStatus = tab.position
                mPresenter.getAppointments(mStatus, true)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })

        mRvAppointment.setVLinerLayoutManager()
        mAdapter = AppointmentAdapter(this, ArrayList())
        mRvAppointment.adapter = mAdapter
        mRvAppointment.setEmptyView(mEmptyView)
        mRvAppointment.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // Uses the same status with refresh false, so the adapter appends the page.
                mPresenter.getAppointments(mStatus, false)
            }
        })

        mAdapter.setOnRecyclerViewItemClickListener(object: BaseRvAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Item clicks and child-view clicks both open the detail screen with the item's id
                // under the key "id".
                startActivity<AppointmentDetailActivity>("id" to mAdapter.getItem(position).id)
            }
        })
        mAdapter.setOnRecyclerViewItemChildClickListener(object : BaseRvAdapter.OnRecyclerViewItemChildClickListener {
            override fun onItemChildClick(adapter: BaseRvAdapter<Any>?, view: View?, position: Int) {
                startActivity<AppointmentDetailActivity>("id" to mAdapter.getItem(position).id)
            }
        })
    }

    @Subscribe
    fun onCommentSuccessEvent(event: CommentSuccessEvent) {
        // No reload here; it is deferred until the activity is visible again.
        mNeedRefresh = true
    }

    override fun onResume() {
        if (mNeedRefresh) {
            // Cleared before requesting, so several events produce only one reload.
            mNeedRefresh = false
            mPresenter.getAppointments(mStatus, true)
        }
        super.onResume()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
