/*
 * Searches articles and switches between two views: a flow layout of recent search keys and a
 * two-column result grid. Clicking the search field when it has text, or tapping a recent key,
 * stores the key under the current user's id through SharedPreferenceUtil. It then shows the
 * returned key list, fades to the result view and asks the presenter for a refreshed result list
 * for that key. The presenter sends results back through setArticles. Pressing back on the result
 * view fades back to the recent keys and empties the results, and pressing it otherwise closes the
 * screen.
 */
package cn.elbenex.zhendong.ui.activity.article

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.baselibrary.widgets.flowlayout.FlowLayout
import cn.elbenex.baselibrary.widgets.flowlayout.TagAdapter
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.Article
import cn.elbenex.zhendong.presenter.ArticleListPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerArticleListComponent
import cn.elbenex.zhendong.presenter.view.ArticleListView
import cn.elbenex.zhendong.ui.adapter.ArticleRvAdapter

import com.transitionseverywhere.Fade
import com.transitionseverywhere.TransitionManager
import kotlinx.android.synthetic.main.activity_search_article.*

class SearchArticleActivity : BaseMvpActivity<ArticleListPresenter>(), ArticleListView {

    // Adapter for the recent search keys in mSearchFlowLayout.
    private lateinit var mAdapter: TagAdapter<String>
    // Adapter for the article result grid.
    private lateinit var mRvAdapter: ArticleRvAdapter

    override fun getLayoutResId(): Int = R.layout.activity_search_article

    override fun injectComponent() {
        DaggerArticleListComponent.builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        mPresenter.mView = this
    }

    // A refresh result replaces the grid, and an empty refresh clears it. An empty result that is
    // not a refresh calls setNoMore(true).
    override fun setArticles(datas: List<Article>?, refresh: Boolean) {
        if (datas.isNullOrEmpty()) {
            if (refresh)
                mRvAdapter.clearData()
            else
                mRvArticle.setNoMore(true)
        } else {
            if (refresh)
                mRvAdapter.reSetData(datas!!)
            else
                mRvAdapter.addData(datas!!)
            mRvArticle.loadMoreComplete()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    // The key last submitted or tapped, passed to getArticles as its third argument.
    private var mSearchKey: String = ""

    private fun initView() {
        mRlBack.setOnClickListener { onBackPressed() }
        mEtSearch.setOnClickListener {
            // Runs only when mEtSearch.isEmpty() is false, so a click on an empty field does
            // nothing.
            if (!mEtSearch.isEmpty()) {
                mSearchKey = mEtSearch.text.toString()
                // saveArticleSearchKey returns the updated key list, which replaces the tags on
                // screen. The !! requires a signed-in user and throws when there is none.
                val tags = SharedPreferenceUtil.getInstance().saveArticleSearchKey(UserUtil.getUser()!!.id, mSearchKey)
                mAdapter.reSetData(tags)
                // The transition begins before the visibility changes so that the swap between the
                // two views fades.
                TransitionManager.beginDelayedTransition(mFlContent, Fade())
                mLlRecentSearch.setVisiable(false)
                mFlSearchResult.setVisiable(true)
                mPresenter.getArticles(-1, true, mSearchKey)
                // The field is cleared only after its text has been copied into mSearchKey.
                mEtSearch.setText("")
            }
        }
        // Here a missing user passes a null id through ?. and does not throw, unlike the save and
        // clear calls.
        val tags = SharedPreferenceUtil.getInstance().getArticleSearchKey(UserUtil.getUser()?.id)
        mAdapter = object : TagAdapter<String>(tags) {
            // Each key is shown as a TextView inflated from item_search_record.
            override fun getView(parent: FlowLayout?, position: Int, string: String): View {
                val tv = LayoutInflater.from(this@SearchArticleActivity).inflate(R.layout.item_search_record, parent, false) as TextView
                tv.text = string
                return tv
            }
        }
        mAdapter.setDateSelectListener(object : TagAdapter.OnDateSelectListener<String> {

            // Tapping a recent key repeats the submit steps, except that the search field is not
            // cleared.
            override fun onItemSelect(position: Int, item: String) {
                mSearchKey = item
                val tags = SharedPreferenceUtil.getInstance().saveArticleSearchKey(UserUtil.getUser()!!.id, item)
                mAdapter.reSetData(tags)
                TransitionManager.beginDelayedTransition(mFlContent, Fade())
                mLlRecentSearch.setVisiable(false)
                mFlSearchResult.setVisiable(true)
                mPresenter.getArticles(-1, true, mSearchKey)
            }
        })
        mSearchFlowLayout.adapter = mAdapter
        // Deletes the stored keys for this user and empties the flow layout.
        mFlClear.setOnClickListener {
            SharedPreferenceUtil.getInstance().clearArticleSearchKey(UserUtil.getUser()!!.id)
            mAdapter.clearData()
        }
        // Results are laid out in a vertical staggered grid with two columns.
        mRvArticle.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mRvArticle.setEmptyView(mEmptyView)
        mRvAdapter = ArticleRvAdapter(this, mutableListOf())
        mRvArticle.setAdapter(mRvAdapter)
        mRvAdapter.setOnRecyclerViewItemClickListener(object : ArticleRvAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val intent = Intent(this@SearchArticleActivity, ArticleDetailActivity::class.java)
                // Only the article id is passed to the detail screen.
                intent.putExtra("id", mRvAdapter.getItem(position).id)
                startActivity(intent)
            }
        })
    }

    override fun onBackPressed() {
        // While results are visible, back returns to the recent keys view and clears the results.
        // Only the next back press finishes the activity.
        if (mFlSearchResult.visibility == View.VISIBLE) {
            TransitionManager.beginDelayedTransition(mFlContent, Fade())
            mLlRecentSearch.setVisiable(true)
            mFlSearchResult.setVisiable(false)
            mRvAdapter.clearData()
        } else {
            finish()
        }
    }
}
