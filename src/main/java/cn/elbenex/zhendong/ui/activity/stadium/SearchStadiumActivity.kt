/*
 * Lets the user search stadiums by keyword within a chosen city, switching between a recent-search
 * tag panel and a paged result list inside mFlContent. A keyword comes from a keyboard submit or
 * from tapping a stored tag. Both paths save it per user through SharedPreferenceUtil, rebind the
 * tags, fade the panels over and ask the presenter for the first page. The presenter answers
 * through the ReserveFragmentView callbacks, and only refreshStadiums and loadMoreStadiums act
 * here, filling mAdapter and driving mRvStadium's paging state. Picking a city, optionally
 * narrowed to a district, replaces mCityCode and reruns the query only when a keyword has already
 * been searched.
 */
package cn.elbenex.zhendong.ui.activity.stadium

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.baselibrary.widgets.city_picker_view.CityPicker
import cn.elbenex.baselibrary.widgets.city_picker_view.adapter.OnPickListener
import cn.elbenex.baselibrary.widgets.city_picker_view.model.City
import cn.elbenex.baselibrary.widgets.city_picker_view.model.LocatedCity
import cn.elbenex.baselibrary.widgets.flowlayout.FlowLayout
import cn.elbenex.baselibrary.widgets.flowlayout.TagAdapter
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.common.mDistricts
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.District
import cn.elbenex.zhendong.data.entity.Stadium
import cn.elbenex.zhendong.data.entity.StadiumType
import cn.elbenex.zhendong.presenter.ReserveFragmentPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerStadiumListComponent
import cn.elbenex.zhendong.presenter.view.ReserveFragmentView
import cn.elbenex.zhendong.ui.adapter.StadiumAdapter
import cn.elbenex.zhendong.widgets.popwin.SelectDistrictPopupWin

import com.transitionseverywhere.Fade
import com.transitionseverywhere.TransitionManager

import kotlinx.android.synthetic.main.activity_search_stadium.*

import org.jetbrains.anko.startActivity

class SearchStadiumActivity : BaseMvpActivity<ReserveFragmentPresenter>(), ReserveFragmentView {

    /**
     * Last searched keyword, reused by load-more and by city changes; while it is empty, a city
     * pick only updates the label and code.
     */
    var mSearchKey = ""
    /**
     * Area code sent with every query, seeded from the "city_code" extra and later replaced by the
     * picked city or district code.
     */
    lateinit var mCityCode: String
    /**
     * Built once from the launch extras and handed to the picker as its located city; later picks
     * do not update it.
     */
    var mCity: LocatedCity? = null
    private lateinit var mTagAdapter: TagAdapter<String>

    override fun injectComponent() {
        // mPresenter is only usable after this inject call, so the component has to be built
        // before setMView registers this activity as the presenter's view.
        DaggerStadiumListComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        mPresenter.setMView(this)
    }

    override fun setStadiumTypes(data: List<StadiumType>?) {
    }

    override fun setBanner(data: List<BannerData>?) {
    }

    override fun setADBanner(data: List<BannerData>?) {
    }

    override fun refreshStadiums(data: List<Stadium>?) {
        // A refresh replaces the whole list and resets the recycler's load state, so rows from an
        // older keyword or city are never mixed into the new results.
        mAdapter.reSetData(data)
        mRvStadium.reset()
    }

    override fun loadMoreStadiums(data: List<Stadium>?) {
        // A null or empty page ends paging; otherwise the rows are appended and the footer is
        // released for the next load.
        if (data.isNullOrEmpty()) {
            mRvStadium.noMoreLoading()
        } else {
            mAdapter.addData(data)
            mRvStadium.loadMoreComplete()
        }
    }

    override fun loadError() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        // The caller's city code and name seed the location label, the query area and the picker's
        // located city.
        mCityCode = intent.getStringExtra("city_code")
        mTvLocation.text = intent.getStringExtra("city_name")
        mCity = LocatedCity(mTvLocation.text.toString(), "", mCityCode)
        mRlBack.setOnClickListener { onBackPressed() }
        // This listener reads mTagAdapter, which is assigned further down; no search may be
        // submitted before that assignment or the lateinit read throws.
        mEtSearch.setOnEditorActionListener { _, _, event ->
            if (event != null && event.action != KeyEvent.ACTION_DOWN) return@setOnEditorActionListener false
            // Submitting an empty box returns early, so the last key stays in mSearchKey and the
            // results panel stays open.
            if (mEtSearch.isEmpty()) return@setOnEditorActionListener false
            mSearchKey = mEtSearch.text.toString()
            // Each non-empty submit from the keyboard stores a history entry and issues a fresh
            // query; the save returns the updated list, which is rebound to the tags.
            val list = SharedPreferenceUtil.instance.saveStadiumSearchKey(UserUtil.user?.id, mSearchKey)
            mTagAdapter.reSetData(list)
            TransitionManager.beginDelayedTransition(mFlContent, Fade())
            mLlRecentSearch.setVisiable(false)
            mFlSearchResult.setVisiable(true)
            // The first page is always requested with offset 0 and the current mCityCode, so it
            // follows the most recently picked city.
            mPresenter.refreshStadiumData("", "", mCityCode, 0, mSearchKey)
            true
        }

        // History is read per user id, and UserUtil.user?.id passes null when there is no user.
        val searchKeys = SharedPreferenceUtil.instance.getStadiumSearchKey(UserUtil.user?.id)
        mTagAdapter = object : TagAdapter<String>(searchKeys) {
            override fun getView(parent: FlowLayout?, position: Int, t: String): View {
                val tv: TextView = LayoutInflater.from(this@SearchStadiumActivity).inflate(R.layout.item_search_record,
                        parent, false) as TextView
                tv.text = t
                return tv
            }
        }
        // Tapping a history tag runs the same flow as a submit: store the key again, show results,
        // query.
        mTagAdapter.setDateSelectListener { position, t ->
            mSearchKey = t!!
            val list = SharedPreferenceUtil.instance.saveStadiumSearchKey(UserUtil.user?.id, mSearchKey)
            mTagAdapter.reSetData(list)
            TransitionManager.beginDelayedTransition(mFlContent, Fade())
            mLlRecentSearch.setVisiable(false)
            mFlSearchResult.setVisiable(true)
            mPresenter.refreshStadiumData("", "", mCityCode, 0, mSearchKey)
        }
        mSearchFlowLayout.adapter = mTagAdapter
        // Clearing wipes this user's stored history and empties the tags, but leaves the result
        // list and mSearchKey as they are.
        mFlClear.setOnClickListener {
            SharedPreferenceUtil.instance.clearStadiumSearchKey(UserUtil.user?.id)
            mTagAdapter.clearData()
        }

        mRvStadium.setVLinerLayoutManager()
        // The adapter starts with an empty mutable list, so the empty view shows until a refresh
        // delivers rows.
        mAdapter = StadiumAdapter(this, mutableListOf())
        mRvStadium.adapter = mAdapter
        mRvStadium.setEmptyView(mEmptyView)
        mRvStadium.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // Load-more reuses mSearchKey and mCityCode, so after a city change the next page
                // continues the new area's results.
                mPresenter.loadMoreStadiumData("", "", mCityCode, 0, mSearchKey)
            }
        })

        mAdapter.setOnRecyclerViewItemClickListener { view, position ->
            startActivity<StadiumDetailActivity>("stadium_id" to mAdapter.getItem(position).id)
        }

        mTvLocation.setOnClickListener {
            CityPicker.getInstance()
                    .setFragmentManager(supportFragmentManager)
                    .enableAnimation(true)
                    .setLocatedCity(mCity)
                    .setAnimationStyle(R.style.DefaultCityPickerAnimation)
                    .setOnPickListener(object : OnPickListener {
                        override fun onLocate() {
                        }

                        override fun onPick(position: Int, data: City?) {
                            // A null pick is ignored, so the label and code keep their current
                            // values.
                            if (data == null) return
                            // Districts are keyed by the first four digits of the city code
                            val districts = try {
                                // For a code such as "440300" the key is "4403"; a code shorter
                                // than four characters makes substring throw, and the catch turns
                                // that into an empty list, so the city itself is used.
                                mDistricts[data.code.substring(0, 4)]
                            } catch (e: Exception) {
                                mutableListOf<District>()
                            }
                            // With no districts, the picked city's own code becomes the query
                            // area.
                            if (districts.isNullOrEmpty()) {
                                mTvLocation.text = data.name
                                mCityCode = data.code
                                if (mSearchKey.isNotEmpty()) {
                                    mPresenter.refreshStadiumData("", "", mCityCode, 0, mSearchKey)
                                }
                            } else {
                                // Otherwise a district popup opens, and only its callback changes
                                // the label and code, taking the district's area_id; until a
                                // district is chosen, the previous values stay.
                                XPopup.Builder(this@SearchStadiumActivity)
                                        .asCustom(SelectDistrictPopupWin(this@SearchStadiumActivity, data, districts) {
                                            mTvLocation.text = it.name
                                            mCityCode = it.area_id
                                            if (mSearchKey.isNotEmpty()) {
                                                mPresenter.refreshStadiumData("", "", mCityCode, 0, mSearchKey)
                                            }
                                        }).show()
                            }
                        }
                    }).show()
        }
    }

    /**
     * Assigned in initView and read by refreshStadiums, loadMoreStadiums, the load and click
     * listeners and onBackPressed.
     */
    private lateinit var mAdapter: StadiumAdapter

    override fun showLuckDraw(show: Boolean) {
    }

    override fun onBackPressed() {
        // While results are shown, back returns to the history panel and clears the rows instead
        // of closing. mSearchKey is kept, so a later city pick still reruns that search.
        if (mFlSearchResult.visibility == View.VISIBLE) {
            TransitionManager.beginDelayedTransition(mFlContent, Fade())
            mLlRecentSearch.setVisiable(true)
            mFlSearchResult.setVisiable(false)
            mAdapter.clearData()
        } else {
            // The activity finishes only when the history panel is already the one showing.
            finish()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_search_stadium
    }
}
