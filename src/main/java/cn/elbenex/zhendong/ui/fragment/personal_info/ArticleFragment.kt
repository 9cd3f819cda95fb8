/*
 * Shows one user's articles in a pull-to-refresh list that pages in more on scroll and opens an
 * article's detail screen on tap. Dagger injects the presenter, and the fragment registers itself
 * as the presenter's view. onActivityCreated reads the "user" argument and wires up the list, and
 * the first page is requested when the fragment first becomes visible. Every request goes through
 * getArticleList with a refresh flag, and results come back through setArticle, which replaces or
 * appends adapter rows and updates the list's paging state.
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
import cn.elbenex.zhendong.data.entity.Article
import cn.elbenex.zhendong.data.entity.UserInfo
import cn.elbenex.zhendong.presenter.UserInfoArticlePresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerUserInfoArticleComponent
import cn.elbenex.zhendong.presenter.view.UserInfoArticleView
import cn.elbenex.zhendong.ui.activity.article.ArticleDetailActivity
import cn.elbenex.zhendong.ui.adapter.MyArticleAdapter

import kotlinx.android.synthetic.main.fragment_personal_article.*

class ArticleFragment : BaseMvpFragment<UserInfoArticlePresenter>(),
        UserInfoArticleView,
        SwipeRefreshLayout.OnRefreshListener {

    // Pull-to-refresh callback: calls reset on the list, then asks for the first page with refresh
    // = true, so setArticle replaces the rows instead of appending.
    override fun onRefresh() {
        mRvArticle.reset()
        mPresenter.getArticleList(mUserInfo.id, true)
    }

    override fun injectComponent() {
        DaggerUserInfoArticleComponent
                .builder()
                .activityComponent(mActivityComponent)
                .build().inject(this)
        // Results reach setArticle through this reference, so it has to be set before any
        // getArticleList call.
        mPresenter.mView = this
    }

    private lateinit var mAdapter: MyArticleAdapter
    // Set by the first result, even an empty one. Until then, each time the fragment becomes
    // visible it requests the first page again.
    private var mIsInit: Boolean = false
    // Assigned in onActivityCreated, and its id is sent with every request.
    private lateinit var mUserInfo: UserInfo

    // Takes one page of results. Null or empty input marks the list as having no more pages, and
    // it clears the rows only on refresh, so a load-more that returns nothing keeps what is shown.
    // For example, a refresh returning 10 items leaves exactly those 10, and a following load-more
    // with 0 items keeps the 10 and sets no-more.
    override fun setArticle(data: List<Article>?, refresh: Boolean) {
        mIsInit = true
        if (data == null || data.isEmpty()) {
            if (refresh) {
                mSwipeRefresh.isRefreshing = false
                mAdapter.clearData()
            }
            mRvArticle.setNoMore(true)
        } else {
            if (refresh) {
                mSwipeRefresh.isRefreshing = false
                mAdapter.reSetData(data)
            } else {
                mAdapter.addData(data)
            }
            mRvArticle.loadMoreComplete()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // arguments!! throws if the fragment was created without arguments, so a "user" Parcelable
        // must be supplied.
        mUserInfo = arguments!!.getParcelable("user")
        initView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // This first load calls the presenter directly and does not turn on the refresh spinner.
        if (isVisibleToUser && !mIsInit) {
            mPresenter.getArticleList(mUserInfo.id, true)
        }
    }

    private fun initView() {
        mSwipeRefresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        mSwipeRefresh.setOnRefreshListener(this)

        mRvArticle.setVLinerLayoutManager()
        mRvArticle.setEmptyView(mEmptyView)

        // The adapter starts empty and is filled only through setArticle.
        mAdapter = MyArticleAdapter(mContext, ArrayList())
        mRvArticle.adapter = mAdapter
        mRvArticle.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // refresh = false makes setArticle append the page below the existing rows.
                mPresenter.getArticleList(mUserInfo.id, false)
            }
        })
        mAdapter.setOnRecyclerViewItemClickListener(object : BaseRvAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                val intent = Intent(mContext, ArticleDetailActivity::class.java)
                // The position indexes the adapter's items, and the article's id goes to the
                // detail screen as the "id" extra.
                intent.putExtra("id", mAdapter.getItem(position).id)
                startActivity(intent)
            }
        })
    }

    private fun autoRefresh() {
        mSwipeRefresh.postDelayed({
            mSwipeRefresh.isRefreshing = true
            onRefresh()
        }, 150)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_personal_article
}
