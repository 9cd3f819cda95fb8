/*
 * Shows a user's fans and follows in one list, switched by two tabs. The presenter's getData
 * delivers both lists together through setData, which caches them, writes their sizes into the tab
 * titles and shows the one matching mType. Type 1 (tab position 0) is fans and 2 is follows, with
 * the starting tab read from the "type" intent extra. Follow and cancel actions go to the
 * presenter, and changeFollowSuccess reloads both lists.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.View

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.FanOrFollow
import cn.elbenex.zhendong.presenter.FanAndFollowListPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerFanAndFollowListComponent
import cn.elbenex.zhendong.presenter.view.FanAndFollowListView
import cn.elbenex.zhendong.ui.adapter.FanOrFollowAdapter
import kotlinx.android.synthetic.main.activity_fan_and_follow_list.*

/**
 * 关注粉丝列表
 */
class FanAndFollowListActivity : BaseMvpActivity<FanAndFollowListPresenter>(), FanAndFollowListView {
    private lateinit var mAdapter: FanOrFollowAdapter
    private var mType = 1
    // The cached lists let a tab switch redraw without a new request.
    private var mFanList: List<FanOrFollow> = mutableListOf()
    private var mFollowList: List<FanOrFollow> = mutableListOf()

    override fun injectComponent() {
        DaggerFanAndFollowListComponent.builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        mPresenter.mView = this
    }

    // Null lists become empty, so a missing follow list shows 关注(0) and an empty adapter when that
    // tab is active.
    override fun setData(fan: List<FanOrFollow>?, follow: List<FanOrFollow>?) {
        mFanList = fan ?: mutableListOf()
        mFollowList = follow ?: mutableListOf()
        mTabLayout.getTabAt(0)?.text = "粉丝(${mFanList.size})"
        mTabLayout.getTabAt(1)?.text = "关注(${mFollowList.size})"
        if (mType == 1) {
            mAdapter.reSetData(mFanList)
        } else {
            mAdapter.reSetData(mFollowList)
        }
    }

    // Reloading both lists refreshes the tab counts as well as the rows after a follow change.
    override fun changeFollowSuccess() {
        mPresenter.getData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        mPresenter.getData()
    }

    private fun initView() {
        mTabLayout.addTab(mTabLayout.newTab().setText("粉丝(0)"))
        mTabLayout.addTab(mTabLayout.newTab().setText("关注(0)"))
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mAdapter.mType = tab.position + 1
                mType = tab.position + 1
                if (mType == 1) {
                    mAdapter.reSetData(mFanList)
                } else {
                    mAdapter.reSetData(mFollowList)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })

        // The adapter must exist before the select below, because selecting tab 2 fires
        // onTabSelected, which uses mAdapter.
        mAdapter = FanOrFollowAdapter(this, mutableListOf())
        mType = intent.getIntExtra("type", 1)
        // With type 1, tab 0 is already selected by the first addTab, so only the empty reselect
        // callback runs. With type 3, getTabAt returns null and nothing is selected, yet mType
        // stays 3 and setData shows the follow list.
        mTabLayout.getTabAt(mType - 1)?.select()
        mAdapter.mType = mType
        mRvFanOrFollow.setVLinerLayoutManager()
        mRvFanOrFollow.setEmptyView(mEmptyView)
        mRvFanOrFollow.adapter = mAdapter
        mAdapter.setOnRecyclerViewItemChildClickListener(object : BaseRvAdapter.OnRecyclerViewItemChildClickListener {
            override fun onItemChildClick(adapter: BaseRvAdapter<Any>, view: View, position: Int) {
                // The mTvState view cancels the follow. Any other child view follows this user.
                if (view.id == R.id.mTvState) {
                    mPresenter.cancelFocus(mAdapter.getItem(position).id)
                } else {
                    mPresenter.focus(mAdapter.getItem(position).id)
                }
            }

        })
    }

    override fun getLayoutResId() = R.layout.activity_fan_and_follow_list
}
