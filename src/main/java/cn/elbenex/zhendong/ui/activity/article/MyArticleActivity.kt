/*
 * Shows the current user's articles in a list with two tabs, one for published articles and one
 * for collected ones. The selected tab position is kept in mType, and both the tab listener and
 * the load-more listener read it to choose between getMyArticle and getCollectArticle. A refresh
 * flag of true asks for the list to be rebuilt, and false asks for the next page. The presenter
 * sends results back through setArticles. While the activity is registered on EventBus, a
 * DeleteSuccessEvent removes the matching article from the adapter.
 */
package cn.elbenex.zhendong.ui.activity.article

import android.os.Bundle
import android.support.design.widget.TabLayout

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.Article
import cn.elbenex.zhendong.data.event.DeleteSuccessEvent
import cn.elbenex.zhendong.presenter.ArticleListPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerArticleListComponent
import cn.elbenex.zhendong.presenter.view.ArticleListView
import cn.elbenex.zhendong.ui.adapter.MyArticleAdapter

import kotlinx.android.synthetic.main.activity_my_article.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class MyArticleActivity : BaseMvpActivity<ArticleListPresenter>(), ArticleListView {

    override fun getLayoutResId(): Int = R.layout.activity_my_article

    private lateinit var mAdapter: MyArticleAdapter
    /**
     * Holds the selected tab position: 0 for published articles and 1 for collected ones, set in
     * onTabSelected.
     */
    private var mType = 0

    override fun injectComponent() {
        DaggerArticleListComponent.builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        // The view is handed to the presenter after injection so that the presenter can call
        // setArticles.
        mPresenter.mView = this
    }

    /**
     * A refresh result replaces the list, and an empty refresh empties it. An empty page that is
     * not a refresh marks the list as having no more items. For example, a load-more that returns
     * an empty list leaves the rows in place and calls setNoMore(true).
     */
    override fun setArticles(data: List<Article>?, refresh: Boolean) {
        if (data.isNullOrEmpty()) {
            if (refresh)
                mAdapter.clearData()
            else
                mRvArticle.setNoMore(true)
        } else {
            if (refresh)
                // The data is non-null here because isNullOrEmpty was false.
                mAdapter.reSetData(data!!)
            else
                mAdapter.addData(data!!)
            mRvArticle.loadMoreComplete()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run before the first request because setArticles uses the lateinit
        // mAdapter.
        initView()
        mPresenter.getMyArticle(true)
        EventBus.getDefault().register(this)
    }

    private fun initView() {
        mTabLayout.addTab(mTabLayout.newTab().setText("我发布的"))
        mTabLayout.addTab(mTabLayout.newTab().setText("我收藏的"))
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab 0 is the first tab added in initView, the published list, and any other
                // position loads collected articles.
                mType = tab.position
                if (mType == 0) {
                    mPresenter.getMyArticle(true)
                } else {
                    mPresenter.getCollectArticle(true)
                }
            }
        })
        mRvArticle.setVLinerLayoutManager()
        mRvArticle.setEmptyView(mEmptyView)
        mAdapter = MyArticleAdapter(this, mutableListOf())
        mRvArticle.setAdapter(mAdapter)
        mRvArticle.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                if (mType == 0) {
                    mPresenter.getMyArticle(false)
                } else {
                    mPresenter.getCollectArticle(false)
                }
            }
        })
        mAdapter.setOnRecyclerViewItemClickListener { view, position ->
            val article = mAdapter.getItem(position)
            val userId = article.user_id
            // With no signed-in user, getUser gives null and the article opens with type 1.
            val user = UserUtil.getUser()
            // type 2 marks an article written by the current user
            val type = if (user != null && userId == user.id) 2 else 1
            startActivity<ArticleDetailActivity>("id" to article.id, "type" to type)
        }
    }

    /**
     * Removes the first loaded article whose id equals the event's id. If none is loaded, the list
     * is left unchanged.
     */
    @Subscribe
    fun onDeleteSuccessEvent(event: DeleteSuccessEvent) {
        val item = mAdapter.data.find { t -> t.id == event.id }
        if (item != null) {
            mAdapter.data.remove(item)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so that no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
