/*
 * Shows community articles in a two-column staggered grid with pull-to-refresh and load-more,
 * filtered by an article type chosen in the sort bar. Every load calls
 * ArticleListPresenter.getArticles with the current mType and a refresh flag, and the presenter
 * answers through setArticles, which replaces, appends or clears the adapter data. Loads start on
 * pull, on reaching the list end, on a sort pick, on first becoming visible, or on an update
 * event; delete events remove the row directly.
 */
package cn.elbenex.zhendong.ui.fragment.home

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Article
import cn.elbenex.zhendong.data.event.DeleteSuccessEvent
import cn.elbenex.zhendong.data.event.UpdateArticleSuccessEvent
import cn.elbenex.zhendong.presenter.ArticleListPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerArticleListComponent
import cn.elbenex.zhendong.presenter.view.ArticleListView
import cn.elbenex.zhendong.ui.activity.article.ArticleDetailActivity
import cn.elbenex.zhendong.ui.activity.article.MyArticleActivity
import cn.elbenex.zhendong.ui.activity.article.NewArticleActivity
import cn.elbenex.zhendong.ui.activity.article.SearchArticleActivity
import cn.elbenex.zhendong.ui.adapter.ArticleRvAdapter
import cn.elbenex.zhendong.widgets.sort.SortItem

import kotlinx.android.synthetic.main.fragment_home_community.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 社区
 */
class HomeCommunityFragment : BaseMvpFragment<ArticleListPresenter>(), ArticleListView,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * 文章类型
     */
    private var mType = -1

    /**
     * 适配器
     */
    private lateinit var mAdapter: ArticleRvAdapter

    /**
     * Set once any page has been delivered, so that showing the fragment again does not reload it.
     */
    private var mIsInit = false

    override fun getLayoutResId() = R.layout.fragment_home_community

    override fun injectComponent() {
        DaggerArticleListComponent.builder()
            .activityComponent(mActivityComponent)
            .build()
            .inject(this)
        // The component fills mPresenter, so setMView has to come after inject.
        mPresenter.setMView(this)
    }

    /**
     * Also reached through autoRefresh; passing true makes setArticles replace rather than append.
     */
    override fun onRefresh() {
        mRv.reset()
        mPresenter.getArticles(mType, true)
    }

    /**
     * An empty first page clears the list while an empty later page only marks that there is no
     * more; a non-empty result replaces or appends and then calls loadMoreComplete.
     */
    override fun setArticles(data: List<Article>?, refresh: Boolean) {
        mIsInit = true
        if (data.isNullOrEmpty()) {
            if (refresh) {
                mSwipeRefresh.isRefreshing = false
                mAdapter.clearData()
            } else {
                mRv.setNoMore(true)
            }
        } else {
            if (refresh) {
                mSwipeRefresh.isRefreshing = false
                mAdapter.reSetData(data)
            } else {
                mAdapter.addData(data)
            }
            mRv.loadMoreComplete()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers get events
        // only while the fragment exists.
        EventBus.getDefault().register(this)
        initView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Loads only when the fragment is shown and nothing has been delivered yet.
        if (!hidden && !mIsInit) {
            autoRefresh()
        }
    }

    private fun autoRefresh() {
        // Runs 100 ms later on the view's queue; setting isRefreshing only shows the spinner, so
        // onRefresh is called directly to load.
        mSwipeRefresh.postDelayed({
            mSwipeRefresh.isRefreshing = true
            onRefresh()
        }, 100)
    }

    private fun initView() {
        mSwipeRefresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        mSwipeRefresh.setOnRefreshListener(this)

        mAdapter = ArticleRvAdapter(mContext, mutableListOf())
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mRv.layoutManager = manager
        mRv.adapter = mAdapter
        mRv.setEmptyView(mEmptyView)
        mAdapter.setOnRecyclerViewItemClickListener(object :
            ArticleRvAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val intent = Intent(mContext, ArticleDetailActivity::class.java)
                // The detail screen receives the clicked article's id under the key "id".
                intent.putExtra("id", mAdapter.getItem(position).id)
                startActivity(intent)
            }
        })
        mRv.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mPresenter.getArticles(mType, false)
            }
        })
        mRlSearch.setOnClickListener { startActivity(Intent(mContext, SearchArticleActivity::class.java)) }
        mTvMyArticle.setOnClickListener { startActivity(Intent(mContext, MyArticleActivity::class.java)) }
        mViewAdd.setOnClickListener { startActivity(Intent(mContext, NewArticleActivity::class.java)) }

        // The first entry, id -1, matches the default mType and is preselected; the other ids are
        // passed as the type to getArticles.
        val sorts = mutableListOf<SortItem>()
        sorts.add(SortItem(-1, "全部类型", true))
        sorts.add(SortItem(1, "篮球", false))
        sorts.add(SortItem(2, "足球", false))
        sorts.add(SortItem(3, "羽毛球", false))
        sorts.add(SortItem(4, "网球", false))
        sorts.add(SortItem(5, "乒乓球", false))
        sorts.add(SortItem(6, "高尔夫", false))
        sorts.add(SortItem(7, "桌球", false))
        sorts.add(SortItem(8, "游泳", false))
        sorts.add(SortItem(9, "健身", false))
        sorts.add(SortItem(10, "攀岩", false))
        sorts.add(SortItem(11, "射箭", false))
        sorts.add(SortItem(12, "搏击", false))
        sorts.add(SortItem(13, "瑜伽", false))
        // The left sort resets the filter to all types; both sorts reload from the first page.
        mSortLayout.setLeftSort(mutableListOf(), false) {
            mType = -1
            autoRefresh()
        }
        mSortLayout.setRightSort(sorts) {
            mType = it.id
            autoRefresh()
        }
    }

    @Subscribe
    fun onDeleteSuccessEvent(event: DeleteSuccessEvent) {
        // Removes the deleted article locally instead of reloading.
        mAdapter.deleteItem(event.id)
    }

    @Subscribe
    fun onUpdateArticleSuccessEvent(event: UpdateArticleSuccessEvent) {
        autoRefresh()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
