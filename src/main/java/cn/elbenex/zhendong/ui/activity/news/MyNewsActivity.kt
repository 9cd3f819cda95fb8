/*
 * Shows the user's own news items in two tabs, fetching pages through the presenter and applying
 * each result in setNews. onCreate calls initView, which creates mAdapter, before the first
 * refresh request, so that request can read mAdapter.mType. Selecting a tab changes
 * mAdapter.mType, resets the list and requests a refresh. Scrolling to the end requests the next
 * page without refresh.
 */
package cn.elbenex.zhendong.ui.activity.news

import android.os.Bundle
import android.support.design.widget.TabLayout

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MyNews
import cn.elbenex.zhendong.presenter.MyNewsPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerMyNewsComponent
import cn.elbenex.zhendong.presenter.view.MyNewsView
import cn.elbenex.zhendong.ui.adapter.MyNewsAdapter

import kotlinx.android.synthetic.main.activity_my_news.*
import org.jetbrains.anko.startActivity

class MyNewsActivity: BaseMvpActivity<MyNewsPresenter>(), MyNewsView {
    private lateinit var mAdapter: MyNewsAdapter

    override fun injectComponent() {
        DaggerMyNewsComponent.builder().activityComponent(mActivityComponent)
                .build().inject(this)
        mPresenter!!.setMView(this)
    }

    override fun getLayoutResId(): Int = R.layout.activity_my_news

    /**
     * Refresh results replace the list and paged results append to it. An empty or null refresh
     * clears the list, while an empty or null page marks that no more pages exist.
     * loadMoreComplete runs only when items arrived.
     */
    override fun setNews(data: List<MyNews>?, refresh: Boolean) {
        if (data == null || data.isEmpty()) {
            if (refresh) {
                mAdapter.clearData()
            } else {
                mRvMyNews.setNoMore(true)
            }
        } else {
            if (refresh) {
                mAdapter.reSetData(data)
            } else {
                mAdapter.addData(data)
            }
            mRvMyNews.loadMoreComplete()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // The first request is a refresh for the adapter's initial type.
        mPresenter?.getNews(mAdapter.mType, true)
    }

    private fun initView() {
        mTabLayout.addTab(mTabLayout.newTab().setText("我报名的"))
        mTabLayout.addTab(mTabLayout.newTab().setText("我收藏的"))
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                // news types are numbered from 1, tab positions from 0
                mAdapter.mType = tab.position + 1
                mRvMyNews.reset()
                mPresenter?.getNews(mAdapter.mType, true)
            }
        })
        mRvMyNews.setVLinerLayoutManager()
        // mAdapter is lateinit. This assignment must run before setNews or any listener reads it.
        mAdapter = MyNewsAdapter(this, ArrayList())
        mRvMyNews.setAdapter(mAdapter)
        mRvMyNews.setEmptyView(mEmptyView)
        mRvMyNews.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mPresenter?.getNews(mAdapter.mType, false)
            }
        })
        // An item with classify_id 1 opens GameDetailActivity. Any other value opens
        // NewsDetailActivity. Both pass the item id under the "id" extra.
        mAdapter.setOnRecyclerViewItemClickListener { _, i ->
            if ((mAdapter.getItem(i)).classify_id == 1) {
                startActivity<GameDetailActivity>("id" to (mAdapter.getItem(i)).id)
            } else {
                startActivity<NewsDetailActivity>("id" to (mAdapter.getItem(i)).id)
            }
        }
    }
}
