/*
 * Shows a two-column goods list, filtered by a category id from the launching intent and by a
 * typed keyword, and sorted by sales count or by integral. The sort and keyword state lives in
 * four fields. Every search or sort change asks the presenter for a fresh list with refresh true,
 * and scrolling to the bottom asks for more with refresh false. The presenter answers through
 * setGoods. The cart button posts an event and closes the screen.
 */
package cn.elbenex.zhendong.ui.activity.new_mall

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.MallGoods
import cn.elbenex.zhendong.data.event.ChangeToCarPageEvent
import cn.elbenex.zhendong.presenter.MallHomePresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerIntegralMallComponent
import cn.elbenex.zhendong.presenter.view.MallHomeView
import cn.elbenex.zhendong.ui.adapter.MallGoodsAdapter

import kotlinx.android.synthetic.main.activity_mall_search.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

/**
 * 商品搜索
 */
class MallSearchActivity : BaseMvpActivity<MallHomePresenter>(),MallHomeView {

    /**
     * Each sort field holds "asc", "desc" or empty for no sort. Each sort click clears the other
     * field, so at most one of them is non-empty.
     */
    private var mIntegral = ""
    private var mSellCount = ""
    /**
     * -1 means the intent carried no category. The title is then left as it is and the search box
     * gets focus instead.
     */
    private var mCategoryId = -1
    private var mKeyword = ""
    override fun getLayoutResId() = R.layout.activity_mall_search

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCategoryId = intent.getIntExtra("category_id",-1)
        initView()
        if (mCategoryId != -1){
            mToolbar.setTitleText(intent.getStringExtra("type_name"))
        }else{
            mEtSearch.requestFocus()
        }
        // The first load always passes an empty keyword, whatever the fields hold.
        mPresenter.getGoodsList(mIntegral, mSellCount, true, mCategoryId,"")
    }

    override fun injectComponent() {
        DaggerIntegralMallComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        mPresenter.setMView(this)
    }

    override fun loadError() {

    }
    override fun setBanner(data: List<BannerData>?) {}

    /**
     * An empty result on refresh clears the list, while an empty result on paging marks the list
     * as having no more pages. A non-empty result replaces or appends the items and then ends the
     * load-more state.
     */
    override fun setGoods(data: List<MallGoods>?, refresh: Boolean) {
        if (data == null || data.isEmpty()) {
            if (refresh) {
                mAdapter.clearData()
            } else {
                mRvMall.setNoMore(true)
            }
        } else {
            if (refresh) mAdapter.reSetData(data)
            else mAdapter.addData(data)
            mRvMall.loadMoreComplete()
        }
    }

    /**
     * Assigned in initView, which onCreate runs before the first request, so setGoods can use it.
     */
    private lateinit var mAdapter: MallGoodsAdapter
    private fun initView() {
        mRvMall.setVGlidLayoutManager(2)
        mAdapter = MallGoodsAdapter(this, ArrayList())
        mRvMall.setEmptyView(mEmptyView)
        mRvMall.setAdapter(mAdapter)
        mAdapter.setOnRecyclerViewItemClickListener(object : BaseRvAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                startActivity<MallGoodsDetailActivity>("id" to mAdapter.getItem(position).id)
            }
        })
        mRvMall.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // Paging reuses the stored keyword, not the box text, so text typed but not
                // submitted does not change later pages.
                mPresenter.getGoodsList(mIntegral, mSellCount, false, mCategoryId,mKeyword)
            }
        })
        setSortListener()
        mEtSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, p1: Int, p2: KeyEvent?): Boolean {
                // A search runs on the IME search or done action, or on a hardware Enter key-down.
                // Returning false lets the editor's default handling still run.
                if (p1 == EditorInfo.IME_ACTION_SEARCH || p1 == EditorInfo.IME_ACTION_DONE
                        || p2 != null && KeyEvent.KEYCODE_ENTER == p2.keyCode && p2.action == KeyEvent.ACTION_DOWN) {
                    mKeyword = mEtSearch.text.toString()
                    mPresenter.getGoodsList(mIntegral, mSellCount, true, mCategoryId,mKeyword)
                }
                return false
            }
        })
        mLlCar.setOnClickListener {
            // Subscribers to ChangeToCarPageEvent switch to the cart, then this screen closes.
            EventBus.getDefault().post(ChangeToCarPageEvent())
            finish()
        }
    }

    private fun setSortListener() {
        mFlDefault.setOnClickListener {
            setTextViewRed(mTvDefault)
            mIntegral = ""
            mSellCount = ""
            // Sort clicks also take the current box text as the keyword.
            mKeyword = mEtSearch.text.toString()
            mPresenter.getGoodsList(mIntegral, mSellCount, true, mCategoryId,mKeyword)
        }

        mFlSellCount.setOnClickListener {
            setTextViewRed(mTvSellCount)
            // The first click, or a click after "desc", gives "asc" with the arrow at 0°. A click
            // after "asc" gives "desc" at 180°. So clicks run asc, desc, asc. Picking another sort
            // clears this field, so coming back starts at asc.
            if (mSellCount.isEmpty() || mSellCount == "desc") {
                mSellCount = "asc"
                mViewSellCount.rotation = 0f
            } else {
                mSellCount = "desc"
                mViewSellCount.rotation = 180f
            }
            mIntegral = ""
            mKeyword = mEtSearch.text.toString()
            mPresenter.getGoodsList(mIntegral, mSellCount, true, mCategoryId,mKeyword)
        }

        mFlSortIntegral.setOnClickListener {
            setTextViewRed(mTvPrice)
            if (mIntegral.isEmpty() || mIntegral == "desc") {
                mIntegral = "asc"
                mViewIntegral.rotation = 0f
            } else {
                mIntegral = "desc"
                mViewIntegral.rotation = 180f
            }
            mSellCount = ""
            mKeyword = mEtSearch.text.toString()
            mPresenter.getGoodsList(mIntegral, mSellCount, true, mCategoryId,mKeyword)
        }
    }

    /**
     * All three labels are reset to black9 before the chosen one turns colorPrimary, so only one
     * label stays highlighted.
     */
    private fun setTextViewRed(tv: TextView) {
        val black = resources.getColor(R.color.black9)
        val red = resources.getColor(R.color.colorPrimary)
        mTvDefault.setTextColor(black)
        mTvSellCount.setTextColor(black)
        mTvPrice.setTextColor(black)
        tv.setTextColor(red)
    }

}
