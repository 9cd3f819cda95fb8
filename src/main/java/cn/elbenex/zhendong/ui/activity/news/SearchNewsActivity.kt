/*
 * Activity that searches and lists news items. It gets its presenter through injection and asks it
 * for data when created. The view methods below fill two sort menus and the list. The chosen type,
 * the chosen classify and the search text are kept in fields and sent with every getNewsData call.
 * A refresh flag of true replaces the list, and false appends a further page.
 */
package cn.elbenex.zhendong.ui.activity.news

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.News
import cn.elbenex.zhendong.presenter.HomeNewsFragmentPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerHomeNewsComponent
import cn.elbenex.zhendong.presenter.view.HomeNewsFragmentView
import cn.elbenex.zhendong.ui.adapter.NewsAdapter
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin
import cn.elbenex.zhendong.widgets.sort.SortItem
import kotlinx.android.synthetic.main.activity_search_news.*

class SearchNewsActivity : BaseMvpActivity<HomeNewsFragmentPresenter>(), HomeNewsFragmentView {

    private var mNewsTypes: MutableList<SortItem> = arrayListOf()

    private var mNewsClassify: MutableList<SortItem> = arrayListOf()

    private lateinit var mAdapter: NewsAdapter
    // A value of -1 matches the id given to the first entry of each sort menu, so that entry
    // stands for no filter.
    private var mTypeId = -1
    private var mClassifyId = -1
    private var mSearchKey = ""

    override fun injectComponent() {
        DaggerHomeNewsComponent
            .builder()
            .activityComponent(mActivityComponent)
            .build()
            .inject(this)

        mPresenter.mView = this
    }

    override fun setNewsType(data: List<SortItem>?) {
        // Null data becomes an empty list. The "all types" entry with id -1 is then inserted at
        // index 0, so the menu always has at least one item.
        mNewsTypes = (data ?: arrayListOf()) as MutableList<SortItem>
        mNewsTypes.add(0, SortItem(-1, "全部类型", true))

        // Picking a type stores its id and reloads from the first page. The current classify and
        // search key are kept.
        mSortLayout.setRightSort(mNewsTypes) {
            mTypeId = it.id
            mPresenter.getNewsData(mTypeId, mClassifyId, true, mSearchKey)
        }
    }

    override fun setNewsClassify(data: List<SortItem>?) {
        mNewsClassify = (data ?: arrayListOf()) as MutableList<SortItem>
        mNewsClassify.add(0, SortItem(-1, "综合", true))

        // The left menu mirrors the right one. A new classify id triggers a refreshing query that
        // keeps the current type and key.
        mSortLayout.setLeftSort(mNewsClassify, true) {
            mClassifyId = it.id
            mPresenter.getNewsData(mTypeId, mClassifyId, true, mSearchKey)
        }
    }

    override fun setNews(data: List<News>?, refresh: Boolean) {
        // Null or empty data on a refresh clears the list. On load-more it leaves the list as it
        // is. In both cases the list is marked as having no more pages.
        if (data.isNullOrEmpty()) {
            if (refresh) {
                mAdapter.clearData()
            }
            mRv.setNoMore(true)
        } else {
            if (refresh) {
                mAdapter.reSetData(data)
            } else {
                mAdapter.addData(data)
            }
            mRv.loadMoreComplete()
        }

    }

    override fun loadError() {
        XPopup.Builder(this)
            .asCustom(
                ShowConfirmPopupWin("网络解析出错，是否重新获取数据？", "温馨提示", this) {
                    // The retry reruns the same request onCreate makes.
                    mPresenter.getData()
                }
            )
            .show()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must come first, because it assigns the lateinit mAdapter, which setNews uses.
        initView()
        mPresenter.getData()

    }

    private fun initView() {
        mRv.setVLinerLayoutManager()
        mAdapter = NewsAdapter(this, mutableListOf())
        mRv.adapter = mAdapter
        mRv.setEmptyView(mEmptyView)
        mRv.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // Passes false, so the result is appended to the current items.
                mPresenter.getNewsData(mTypeId, mClassifyId, false, mSearchKey)

            }
        })
        // An item with classify_id 1 opens the game detail screen, and any other value opens the
        // news detail screen. Both receive the item's id under the key "id".
        mAdapter.setOnRecyclerViewItemClickListener { view, position ->

            if (mAdapter.getItem(position).classify_id == 1) {
                //游戏
                startActivity(Intent(this, GameDetailActivity::class.java).apply {
                    putExtra("id", mAdapter.getItem(position).id)
                })
            } else {
                startActivity(Intent(this, NewsDetailActivity::class.java).apply {
                    putExtra("id", mAdapter.getItem(position).id)
                })
            }

        }


        mEtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit to the text starts a new refreshing query with the full current text
                // as the key.
                mSearchKey = mEtSearch.text.toString()
                mPresenter.getNewsData(mTypeId, mClassifyId, true, mSearchKey)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // The back control acts like the system back button.
        mFlBack.setOnClickListener {
            onBackPressed()
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_search_news
    }
}
