/*
 * Shows a points mall screen with a banner, a two-column goods grid that loads more pages on
 * scroll, and four filter and sort controls. The injected presenter reports back through
 * setBanner, setTypes, setGoods and loadError. The current query is held in mTypeId, mCatId,
 * mIntegral and mSellCount. Each control changes one of these fields and asks for a refreshed
 * list, while load-more sends the same fields with refresh set to false. The type popup can only
 * open after setTypes has filled mTypeList.
 */
package cn.elbenex.zhendong.ui.activity.mall

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.baselibrary.widgets.xpopup.core.BasePopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.Goods
import cn.elbenex.zhendong.presenter.IntegralMallPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerIntegralMallComponent
import cn.elbenex.zhendong.presenter.view.IntegralMallView
import cn.elbenex.zhendong.ui.adapter.IntegralMallAdapter
import cn.elbenex.zhendong.utils.showImage
import cn.elbenex.zhendong.widgets.popwin.SelectSortPopupWin
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin
import cn.elbenex.zhendong.widgets.sort.SortItem
import kotlinx.android.synthetic.main.activity_integral_mall.*
import org.jetbrains.anko.startActivity

/**
 *  Description:积分商城
 */
class IntegralMallActivity : BaseMvpActivity<IntegralMallPresenter>() , IntegralMallView {
    override fun injectComponent() {
        DaggerIntegralMallComponent.builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        // The presenter sends its results back through mView, so this must be set before
        // mPresenter.getData runs in onCreate.
        mPresenter.mView = this
    }

    override fun setBanner(data: List<BannerData>?) {
        // A null list is replaced by an empty one, so the banner always receives a list.
        mBanner.setBannerData(R.layout.banner_integral_mall_ad,data ?: mutableListOf())
        mBanner.loadImage { banner, item, view, position ->
            val image = view.findViewById<ImageView>(R.id.mImage)
            // Each banner item is cast to BannerData to read its image_url.
            showImage(this,image,(item as BannerData).image_url)
        }
    }
    override fun setTypes(data: List<SortItem>?) {
        mTypeList = data?.toMutableList() ?: mutableListOf()
        // The entry with id -1 is placed first and marked selected, which matches the starting
        // mTypeId of -1. For example, a server list [A, B] becomes [全部类型, A, B].
        mTypeList.add(0, SortItem(-1, "全部类型", true))
    }

    override fun setGoods(data: List<Goods>?, refresh: Boolean) {
        // On an empty result, a refresh clears the grid and a load-more marks the list as having
        // no more pages. On a non-empty result, a refresh replaces the items and a load-more
        // appends them.
        if (data.isNullOrEmpty()) {
            if (refresh) mAdapter.clearData()
            else mRvMall.setNoMore(true)
        }else {
            if (refresh) mAdapter.reSetData(data)
            else mAdapter.addData(data)
            mRvMall.loadMoreComplete()
        }
    }

    override fun loadError() {
        XPopup.Builder(this)
                .asCustom(ShowConfirmPopupWin("网络解析出错，是否重新获取数据？", "温馨提示", this) {
                    // Confirming the dialog shows the loading view and reruns the full first load
                    // through getData.
                    showLoading()
                    mPresenter.getData()
                })
                .show()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_integral_mall
    }

    private lateinit var mAdapter: IntegralMallAdapter
    var mSortCatPopWin: BasePopupView? = null
    var mSortTypePopWin: BasePopupView? = null
    lateinit var mTypeList: MutableList<SortItem>
    /**
     * A value of -1 in mTypeId or mCatId is the "no filter" choice that the popups offer as their
     * first entry.
     */
    var mTypeId = -1
    var mCatId = -1
    /**
     * Holds "", "asc" or "desc". Each sort click clears the other sort field, so at most one of
     * mIntegral and mSellCount is set.
     */
    var mIntegral = ""
    var mSellCount = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        mPresenter.getData()
    }

    private fun initView() {
        mRvMall.setVGlidLayoutManager(2)
        mAdapter = IntegralMallAdapter(this, mutableListOf())
        mRvMall.setEmptyView(mNsView)
        mRvMall.adapter = mAdapter
        // Opens the detail screen, passing the clicked item's id under the key "id".
        mAdapter.setOnRecyclerViewItemClickListener { view, i ->
            startActivity<GoodsDetailActivity>("id" to mAdapter.getItem(i).id)
        }
        mRvMall.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // Passing false makes setGoods append the next page instead of replacing the list.
                mPresenter.getGoodsList(mTypeId, mCatId, mIntegral, mSellCount, false)
            }
        })
        mRlBack.setOnClickListener { onBackPressed() }
        mRlSearch.setOnClickListener { startActivity<SearchGoodsActivity>() }
        setSortListener()
    }

    private fun setSortListener() {
        mFlCat.setOnClickListener {
            mViewSortType.rotation = 0F
            setTextViewRed(mTvCat)
            // The category popup is built on the first click with three fixed options. Later
            // clicks only show or hide it. A rotation of 180 on mViewCat marks the popup as open,
            // and 0 marks it closed.
            if (mSortCatPopWin == null) {
                val list = mutableListOf<SortItem>()
                list.add(SortItem(-1,"综合",true))
                list.add(SortItem(1,"服务",false))
                list.add(SortItem(2,"实体商品",false))
                mSortCatPopWin = XPopup.Builder(this)
                        .atView(mAppBar)
                        .asCustom(SelectSortPopupWin(this,list) {
                            mTvCat.text = it.name
                            mCatId = it.id
                            mViewCat.rotation = 0F
                            // Any pick applies all current filters and reloads from the first
                            // page.
                            mPresenter.getGoodsList(mTypeId, mCatId, mIntegral, mSellCount, true)
                        })
                        .show()
                mViewCat.rotation = 180F
            }else {
                mSortCatPopWin?.let {
                    if (it.isShow) {
                        mViewCat.rotation = 0F
                        it.dismiss()
                    } else {
                        mViewCat.rotation = 180F
                        it.show()
                    }
                }
            }
        }
        mFlSortType.setOnClickListener {
            // Clicks are ignored until setTypes has set the lateinit mTypeList, because accessing
            // it earlier would throw.
            if (!::mTypeList.isInitialized) return@setOnClickListener
            setTextViewRed(mTvSortType)
            mViewCat.rotation = 0F
            if (mSortTypePopWin == null) {
                mSortTypePopWin = XPopup.Builder(this)
                        .atView(mAppBar)
                        .asCustom(SelectSortPopupWin(this,mTypeList){
                            mTvSortType.text = it.name
                            mTypeId = it.id
                            mViewSortType.rotation = 0F
                            mPresenter.getGoodsList(mTypeId, mCatId, mIntegral, mSellCount, true)
                        })
                        .show()
                mViewSortType.rotation = 180F
            }else {
                mSortTypePopWin?.let {
                    if (it.isShow) {
                        mViewSortType.rotation = 0F
                        it.dismiss()
                    } else {
                        mViewSortType.rotation = 180F
                        it.show()
                    }
                }
            }
        }
        mFlSellCount.setOnClickListener {
            setTextViewRed(mTvSellCount)
            // Toggles the sales order. Starting from "", clicks give asc, then desc, then asc
            // again, and the arrow turns to 180 only for desc.
            if (mSellCount.isEmpty() || mSellCount == "desc") {
                mSellCount = "asc"
                mViewSellCount.rotation = 0F
            }else {
                mSellCount = "desc"
                mViewSellCount.rotation = 180F
            }
            // Clearing mIntegral makes sales the only active sort in the request.
            mIntegral = ""
            mPresenter.getGoodsList(mTypeId, mCatId, mIntegral, mSellCount, true)
        }
        mFlSortIntegral.setOnClickListener {
            setTextViewRed(mTvIntegral)
            if (mIntegral.isEmpty() || mIntegral == "desc") {
                mIntegral = "asc"
                mViewIntegral.rotation = 0F
            }else {
                mIntegral = "desc"
                mViewIntegral.rotation = 180F
            }
            // Clearing mSellCount works the same way, so points order is the only active sort.
            mSellCount = ""
            mPresenter.getGoodsList(mTypeId, mCatId, mIntegral, mSellCount, true)
        }
    }

    /**
     * Every label is set to black first and then the given one is set to red, so exactly one label
     * stays highlighted.
     */
    fun setTextViewRed(tv: TextView) {
        val mBlack = resources.getColor(R.color.black9);
        val mRed = resources.getColor(R.color.colorPrimary)
        mTvCat.setTextColor(mBlack)
        mTvSortType.setTextColor(mBlack)
        mTvSellCount.setTextColor(mBlack)
        mTvIntegral.setTextColor(mBlack)
        tv.setTextColor(mRed)
    }

}
