/*
 * Lists the stadiums the user has collected, with pull-to-refresh and load-more paging. Tapping a
 * row opens StadiumDetailActivity with that stadium's id. The swipe gesture and the delayed
 * automatic refresh on start both go through onRefresh, which resets the list widget and asks the
 * presenter for the first page. The end-of-list listener asks for the next page. The presenter's
 * answer arrives in setData, where the refresh flag decides between replacing and appending and
 * where the swipe spinner is stopped.
 */
package cn.elbenex.zhendong.ui.activity.stadium

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Stadium
import cn.elbenex.zhendong.presenter.MyCollectStadiumsPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerMyCollectStadiumsComponent
import cn.elbenex.zhendong.presenter.view.MyCollectStadiumsView
import cn.elbenex.zhendong.ui.adapter.StadiumAdapter
import kotlinx.android.synthetic.main.activity_my_collect_stadium.*

import org.jetbrains.anko.startActivity

class MyCollectStadiumActivity : BaseMvpActivity<MyCollectStadiumsPresenter>(),
    MyCollectStadiumsView, SwipeRefreshLayout.OnRefreshListener {

    private lateinit var mRvAdapter: StadiumAdapter

    override fun injectComponent() {
        DaggerMyCollectStadiumsComponent.builder()
            .activityComponent(mActivityComponent)
            .build()
            .inject(this)
        mPresenter.mView = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        autoRefresh()
    }

    private fun initView() {
        mSwipeRefresh.setColorSchemeColors(
            resources.getColor(R.color.colorPrimary)
        )
        mSwipeRefresh.setOnRefreshListener(this)
        mRvStadium.setVLinerLayoutManager()
        mRvAdapter = StadiumAdapter(this, mutableListOf())
        mRvStadium.setAdapter(mRvAdapter)
        mRvStadium.setEmptyView(mEmptyView)
        mRvAdapter.setOnRecyclerViewItemClickListener(object : BaseRvAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                startActivity<StadiumDetailActivity>(
                    "stadium_id" to mRvAdapter.getItem(position).id
                )
            }
        })
        mRvStadium.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mPresenter.getData(false)
            }
        })
    }

    override fun setData(data: List<Stadium>?, refresh: Boolean) {
        // Here an empty or null result sets no-more in both modes. On a refresh it also stops the
        // spinner and clears the adapter, so a collection that became empty shows no stale rows.
        if (data == null || data.isEmpty()) {
            if (refresh) {
                mSwipeRefresh.isRefreshing = false
                mRvAdapter.clearData()
            }
            mRvStadium.setNoMore(true)
        } else {
            // The spinner is only turned off on refresh answers; a load-more page leaves it as it
            // is.
            if (refresh) {
                mSwipeRefresh.isRefreshing = false
                mRvAdapter.reSetData(data)
            } else {
                mRvAdapter.addData(data)
            }
            mRvStadium.loadMoreComplete()
        }
    }

    private fun autoRefresh() {
        // The block runs from the view's message queue 100 ms later, after onCreate has returned.
        // isRefreshing is set by hand because calling onRefresh directly does nothing to the
        // spinner.
        mSwipeRefresh.postDelayed({
            mSwipeRefresh.isRefreshing = true
            onRefresh()
        }, 100)
    }

    override fun onRefresh() {
        mRvStadium.reset()
        mPresenter.getData(true)
    }

    override fun getLayoutResId(): Int = R.layout.activity_my_collect_stadium
}
