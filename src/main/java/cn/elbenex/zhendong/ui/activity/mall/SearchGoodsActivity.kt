/*
 * Searches goods by keyword and lists results in a two-column grid, reusing IntegralMallPresenter
 * and its view interface. The banner, type and error callbacks are left empty here. onCreate loads
 * an initial list. A click on mEtSearch stores the text in mSearchKey and requests page one, and
 * load-more fetches further pages with that same key. Results return through setGoods, which
 * replaces the list on refresh and appends otherwise.
 */
package cn.elbenex.zhendong.ui.activity.mall

import android.os.Bundle
import android.view.View

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.Goods
import cn.elbenex.zhendong.presenter.IntegralMallPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerIntegralMallComponent
import cn.elbenex.zhendong.presenter.view.IntegralMallView
import cn.elbenex.zhendong.ui.adapter.IntegralMallAdapter
import cn.elbenex.zhendong.widgets.sort.SortItem
import kotlinx.android.synthetic.main.activity_search_goods.*

import org.jetbrains.anko.startActivity

class SearchGoodsActivity : BaseMvpActivity<IntegralMallPresenter>(), IntegralMallView {

    private lateinit var mAdapter: IntegralMallAdapter
    /**
     * Last submitted search text, empty until the user searches. Load-more reuses it so later
     * pages belong to the same query.
     */
    private var mSearchKey = ""
    override fun loadError() { }

    override fun setBanner(data: List<BannerData>?) { }

    override fun setTypes(data: List<SortItem>?) { }

    override fun injectComponent() {
        DaggerIntegralMallComponent.builder()
                .activityComponent(getMActivityComponent())
                .build()
                .inject(this)
        getMPresenter().setMView(this)
    }

    override fun setGoods(data: List<Goods>?, refresh: Boolean) {
        // An empty refresh clears the grid, and an empty page marks no more data. Non-empty
        // results replace the grid on refresh or are appended otherwise. Only non-empty results
        // call loadMoreComplete.
        if(data.isNullOrEmpty()) {
            if(refresh) {
                mAdapter.clearData()
            } else {
                mRvGoods.setNoMore(true)
            }
        } else {
            if(refresh) {
                mAdapter.reSetData(data)
            } else {
                mAdapter.addData(data)
            }
            mRvGoods.loadMoreComplete()
        }
    }

    override fun getLayoutResId(): Int  = R.layout.activity_search_goods

    private fun initView() {
        mRvGoods.setVGlidLayoutManager(2)
        mAdapter = IntegralMallAdapter(this, mutableListOf())
        mRvGoods.setEmptyView(mEmptyView)
        mRvGoods.setAdapter(mAdapter)
        mAdapter.setOnRecyclerViewItemClickListener(object : BaseRvAdapter.OnRecyclerViewItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                startActivity<GoodsDetailActivity>("id" to mAdapter.getItem(position).id)
            }
        })
        mRvGoods.setLoadingListener(object : MyRecyclerView.LoadingListener{
            override fun onLoadMore() {
                // Refresh false appends the next page; the leading -1, -1, "", "" arguments stay
                // the same in every call here.
                mPresenter.getGoodsList(-1, -1, "", "", false, mSearchKey)
            }
        })
        mFlBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        mEtSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // If isEmpty reports the field empty, nothing happens, and the previous key and
                // list stay.
                if(!mEtSearch.isEmpty()) {
                    // Recycler state is reset before the key changes and page one is requested
                    // with refresh true.
                    mRvGoods.reset()
                    mSearchKey = mEtSearch.text.toString()
                    mPresenter.getGoodsList(-1, -1, "", "", true, mSearchKey)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // The first load passes no search key, unlike later calls, which pass mSearchKey.
        mPresenter.getGoodsList(-1, -1, "", "", true)
    }

}
