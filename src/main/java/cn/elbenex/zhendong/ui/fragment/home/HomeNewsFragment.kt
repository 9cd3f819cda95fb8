/*
 * Shows a paged, filterable news list inside a home tab, with search and "my news" entry points.
 * The first time the tab becomes visible it asks the presenter for filter data. setNewsType and
 * setNewsClassify fill the two sort menus, and picking an entry stores its id and starts a
 * pull-to-refresh. Refreshes and load-more requests both send the current pair of ids, and setNews
 * replaces, appends or ends the list depending on the refresh flag. injectComponent must run
 * before the presenter is used, since it hands this view to the presenter.
 */
package cn.elbenex.zhendong.ui.fragment.home

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout

import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.News
import cn.elbenex.zhendong.presenter.HomeNewsFragmentPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerHomeNewsComponent
import cn.elbenex.zhendong.presenter.view.HomeNewsFragmentView
import cn.elbenex.zhendong.ui.activity.news.GameDetailActivity
import cn.elbenex.zhendong.ui.activity.news.MyNewsActivity
import cn.elbenex.zhendong.ui.activity.news.NewsDetailActivity
import cn.elbenex.zhendong.ui.activity.news.SearchNewsActivity
import cn.elbenex.zhendong.ui.adapter.NewsAdapter
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin
import cn.elbenex.zhendong.widgets.sort.SortItem
import kotlinx.android.synthetic.main.fragment_home_news.*

class HomeNewsFragment : BaseMvpFragment<HomeNewsFragmentPresenter>(), HomeNewsFragmentView, SwipeRefreshLayout.OnRefreshListener {

    private lateinit var mAdapter: NewsAdapter

    // Set only when type data arrives, so every later showing of the tab requests the filter data
    // again until that has happened once.
    private var mIsInit = false

    private var mNewsTypes = mutableListOf<SortItem>()
    private var mNewsClassify = mutableListOf<SortItem>()

    // -1 is also the id of the entry put at the head of each menu, so until the user picks
    // something the presenter gets the same id as that entry.
    private var mTypeId: Int = -1
    private var mClassifyId: Int = -1

    override fun onRefresh() {
        // Paging state is reset before the first page is requested with refresh true.
        mRv.reset()
        mPresenter.getNewsData(mTypeId, mClassifyId, true)
    }

    private fun autoRefresh() {
        // Setting isRefreshing from code does not call the listener, so onRefresh is invoked
        // directly after the spinner is shown.
        mSwipeRefresh.postDelayed({
            mSwipeRefresh.isRefreshing = true
            this.onRefresh()
        }, 100)
    }

    override fun injectComponent() {
        DaggerHomeNewsComponent.builder().activityComponent(mActivityComponent)
                .build().inject(this)
        mPresenter.mView = this
    }

    override fun setNewsType(data: List<SortItem>?) {
        mIsInit = true
        // A null list becomes an empty one, so the menu still holds at least the -1 entry placed
        // first below.
        this.mNewsTypes = (data as MutableList<SortItem>?) ?: mutableListOf()
        mNewsTypes.add(0, SortItem(-1, "全部类型", true))
        mSortLayout.setRightSort(mNewsTypes) {
            mTypeId = it.id
            autoRefresh()
        }
    }

    override fun setNewsClassify(data: List<SortItem>?) {
        this.mNewsClassify = (data as MutableList<SortItem>?) ?: mutableListOf()
        mNewsClassify.add(0, SortItem(-1, "综合", true))
        mSortLayout.setLeftSort(mNewsClassify, true) {
            mClassifyId = it.id
            autoRefresh()
        }
    }

    override fun setNews(data: List<News>?, refresh: Boolean) {
        // An empty refresh clears the adapter and stops the spinner, while an empty load-more
        // keeps the current items. Both cases mark the list as having no more pages.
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
            // Ends the load-more state on both the refresh and the append path.
            mRv.loadMoreComplete()
        }
    }

    override fun loadError() {
        XPopup.Builder(mContext).asCustom(ShowConfirmPopupWin("网络解析出错，是否重新获取数据？", "温馨提示", mContext) {
            // Retry reloads the filter data through getData, not the current news page.
            mPresenter.getData()
        }).show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Load the filter data the first time this tab is shown
        if (!hidden && !mIsInit) {
            mPresenter.getData()
        }
    }

    private fun initView() {
        mSwipeRefresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        mSwipeRefresh.setOnRefreshListener(this)
        mRv.setVLinerLayoutManager()
        mAdapter = NewsAdapter(mContext, mutableListOf())
        mRv.setAdapter(mAdapter)
        mRv.setEmptyView(mEmptyView)
        mRv.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // Sends refresh false, so setNews appends the result instead of replacing the
                // list.
                mPresenter.getNewsData(mTypeId, mClassifyId, false)
            }
        })
        mTvMyNews.setOnClickListener {
            startActivity(Intent(mContext, MyNewsActivity::class.java))
        }
        mAdapter.setOnRecyclerViewItemClickListener { _, i ->
            // Classify 1 opens the game detail page, everything else the news detail page
            if (mAdapter.getItem(i)!!.classify_id == 1) {
                val intent = Intent(mContext, GameDetailActivity::class.java)
                intent.putExtra("id", mAdapter.getItem(i)!!.id)
                startActivity(intent)
            } else {
                val intent = Intent(mContext, NewsDetailActivity::class.java)
                intent.putExtra("id", mAdapter.getItem(i)!!.id)
                startActivity(intent)
            }
        }
        mRlSearch.setOnClickListener {
            startActivity(Intent(mContext, SearchNewsActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_home_news
    }

}
