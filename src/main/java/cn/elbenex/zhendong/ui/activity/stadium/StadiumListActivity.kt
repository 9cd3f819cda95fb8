/*
 * Shows stadiums of a single type, paged, filtered by an area code and sorted by price or score.
 * The presenter receives the same four parameters on every query and calls back refreshStadiums or
 * loadMoreStadiums. Pull-to-refresh, the sort toggles and city or district picks all reset the
 * query. Scrolling to the end appends the next page. The city can also come from a one-shot
 * location fix, which runs once location and phone-state permissions are granted.
 */
package cn.elbenex.zhendong.ui.activity.stadium

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.TextView
import android.widget.Toast

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.utils.StatusBarUtil
import cn.elbenex.baselibrary.widgets.city_picker_view.CityPicker
import cn.elbenex.baselibrary.widgets.city_picker_view.adapter.OnPickListener
import cn.elbenex.baselibrary.widgets.city_picker_view.model.City
import cn.elbenex.baselibrary.widgets.city_picker_view.model.LocatedCity
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.common.mDistricts
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.District
import cn.elbenex.zhendong.data.entity.Stadium
import cn.elbenex.zhendong.data.entity.StadiumType
import cn.elbenex.zhendong.presenter.ReserveFragmentPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerStadiumListComponent
import cn.elbenex.zhendong.presenter.view.ReserveFragmentView
import cn.elbenex.zhendong.ui.adapter.StadiumAdapter
import cn.elbenex.zhendong.utils.lbs.ALocationClientFactory
import cn.elbenex.zhendong.utils.showImage
import cn.elbenex.zhendong.widgets.popwin.SelectDistrictPopupWin
import cn.elbenex.zhendong.widgets.toolbar.AppBarStateChangeListener

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_stadium_list.*

import org.jetbrains.anko.startActivity

class StadiumListActivity: BaseMvpActivity<ReserveFragmentPresenter>(), ReserveFragmentView,
    AMapLocationListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the intent in initData; its id goes into every query and its name and icon fill
     * the header.
     */
    private lateinit var mStadiumType: StadiumType
    private lateinit var mAdapter: StadiumAdapter
    /**
     * Created lazily on the first granted location request, so any access elsewhere is guarded
     * with isInitialized.
     */
    private lateinit var locationClient: AMapLocationClient
    /**
     * City shown as the located entry in the picker, replaced after a successful location fix.
     */
    private var mCity: LocatedCity? = null
    /**
     * An empty string means no sorting on this key; otherwise "asc" or "desc". At most one of the
     * two sort fields is non-empty after any sort click.
     */
    private var mPriceSort: String = ""
    private var mScoreSort: String = ""
    private lateinit var mCityCode: String

    /**
     * The presenter must receive this view before any query runs, which onCreate's later steps
     * rely on.
     */
    override fun injectComponent() {
        DaggerStadiumListComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        mPresenter.setMView(this)
    }

    override fun loadError() {

    }

    /**
     * Stops the spinner, replaces the adapter contents and resets the list's load-more state so
     * paging can start again from the new first page.
     */
    override fun refreshStadiums(data: List<Stadium>?) {
        mSwipeRefresh.isRefreshing = false
        mAdapter.reSetData(data)
        mRvStadium.reset()
    }

    /**
     * A null or empty page marks the end of paging; otherwise the rows are appended and the list
     * is told loading finished.
     */
    override fun loadMoreStadiums(data: List<Stadium>?) {
        if (data == null || data.isEmpty()) {
            mRvStadium.noMoreLoading()
        } else {
            mAdapter.addData(data)
            mRvStadium.loadMoreComplete()
        }
    }

    override fun setStadiumTypes(data: List<StadiumType>?) {

    }

    override fun setBanner(data: List<BannerData>?) {

    }

    override fun setADBanner(data: List<BannerData>?) {

    }

    /**
     * Resets the list's paging state before asking for a fresh first page with the current sort,
     * area and type.
     */
    override fun onRefresh() {
        mRvStadium.reset()
        mPresenter.refreshStadiumData(mPriceSort, mScoreSort, mCityCode, mStadiumType.id)
    }

    override fun showLuckDraw(show: Boolean) {
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData must run before initView, because initView reads mStadiumType and the header
        // views are filled from it.
        initData()
        initView()
        setListener()
        // The first load is posted 100 ms later and shows the refresh spinner manually, since
        // setRefreshing alone does not call onRefresh.
        mSwipeRefresh.postDelayed({mSwipeRefresh.isRefreshing = true; onRefresh()}, 100)
    }

    private fun setListener() {
        mImgMap.setOnClickListener { startActivity<StadiumMapActivity>() }
        // Toggle sequence: first click (empty) gives "asc", a second gives "desc", a third returns
        // to "asc". Choosing score clears the price sort, so only one key is sent.
        mLlSortScore.setOnClickListener {
            setTextViewRed(mTvSortScore)
            if (mScoreSort.isNotEmpty() && mScoreSort != "desc") {
                mScoreSort = "desc"
                mViewSortScore.rotation = 180F
            } else {
                mScoreSort = "asc"
                mViewSortScore.rotation = 0f
            }
            mPriceSort = ""
            mPresenter.refreshStadiumData(mPriceSort, mScoreSort, mCityCode, mStadiumType.id)
        }

        // Same three-state toggle as the score sort, clearing the score sort instead.
        mRlSortValue.setOnClickListener {
            setTextViewRed(mTvSortValue)
            if (mPriceSort.isNotEmpty() && mPriceSort != "desc") {
                mPriceSort = "desc"
                mViewSortValue.rotation = 180F
            } else {
                mPriceSort = "asc"
                mViewSortValue.rotation = 0f
            }
            mScoreSort = ""
            mPresenter.refreshStadiumData(mPriceSort, mScoreSort, mCityCode, mStadiumType.id)
        }

        mRlSortCity.setOnClickListener {
            CityPicker.getInstance()
                .setFragmentManager(supportFragmentManager)
                .enableAnimation(true)
                .setLocatedCity(mCity)
                .setAnimationStyle(R.style.DefaultCityPickerAnimation)
                .setOnPickListener(object : OnPickListener {
                    override fun onLocate() {
                        getPermissions()
                    }

                    override fun onPick(position: Int, data: City?) {
                        if (data == null) return
                        //查询其所属的区
                        val areas: List<District> = try {
                            // District lists are keyed by the first four characters of the picked
                            // city code; a shorter code makes substring throw, which the catch
                            // turns into an empty list, and a missing key gives null, which falls
                            // back to empty.
                            mDistricts[data.code.substring(0, 4)]
                        } catch (e: Exception) {
                            ArrayList<District>()
                        } ?: ArrayList()
                        // With no districts the city's own code becomes the filter; otherwise the
                        // query waits until a district is chosen in the popup, whose area_id
                        // becomes the code.
                        if (areas.isNullOrEmpty()) {
                            mTvSortCity.text = data.name
                            mCityCode = data.code
                            mPresenter.refreshStadiumData(mPriceSort, mScoreSort, mCityCode, mStadiumType.id)
                            return
                        }
                        val popWin = SelectDistrictPopupWin(this@StadiumListActivity, data, areas)
                        { district ->
                            mTvSortCity.text = district.name
                            mCityCode = district.area_id
                            mPresenter.refreshStadiumData(mPriceSort, mScoreSort, mCityCode, mStadiumType.id)
                        }
                        XPopup.Builder(this@StadiumListActivity).asCustom(popWin).show()
                    }
                })
                .show()
        }
    }

    /**
     * Grays all three sort labels, then colors only the given one with the primary color.
     */
    private fun setTextViewRed(tv: TextView) {
        val grayColor = resources.getColor(R.color.black9)
        val redColor = resources.getColor(R.color.colorPrimary)
        mTvSortCity.setTextColor(grayColor)
        mTvSortScore.setTextColor(grayColor)
        mTvSortValue.setTextColor(grayColor)
        tv.setTextColor(redColor)
    }

    private fun initData() {
        // If reading the city code throws, the code falls back to "0" as the area filter.
        mCityCode = try { intent.getStringExtra("city_code") } catch (e: Exception){"0"}
        // The stadium type extra is required; without it the cast throws and the screen cannot
        // start.
        mStadiumType = intent.getParcelableExtra("stadium_type") as StadiumType
        mTvSortCity.text = intent.getStringExtra("city_name")
        // Seeds the picker's located city from the label just set, with an empty province.
        mCity = LocatedCity(mTvSortCity.text.toString(), "", mCityCode)
    }

    private fun initView() {
        mSwipeRefresh.setOnRefreshListener(this)
        mSwipeRefresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        mTvTitle.text = mStadiumType.type_name
        mTvName.text = mStadiumType.type_name
        showImage(this, mImgStadiumType, mStadiumType.filter_icon)
        // Expanded header: white back icon, primary-colored sort bar, hidden toolbar title.
        // Collapsed: black icon, white bar, visible title. Any other state uses the collapsed
        // colors but keeps the title hidden.
        mAppBar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
                when (state) {
                    State.EXPANDED -> {
                        mViewBackIcon.setBackgroundResource(R.drawable.ic_back_left_white)
                        mFlSortBg.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                        mTvTitle.visibility = View.GONE
                    }
                    State.COLLAPSED -> {
                        mViewBackIcon.setBackgroundResource(R.drawable.ic_back_left_black)
                        mFlSortBg.setBackgroundColor(resources.getColor(R.color.white))
                        mTvTitle.visibility = View.VISIBLE
                    }
                    else -> {
                        mViewBackIcon.setBackgroundResource(R.drawable.ic_back_left_black)
                        mFlSortBg.setBackgroundColor(resources.getColor(R.color.white))
                        mTvTitle.visibility = View.GONE
                    }
                }
            }
        })
        mRlBack.setOnClickListener {
            onBackPressed()
        }
        mRvStadium.setVLinerLayoutManager()
        mAdapter = StadiumAdapter(this, ArrayList())
        mRvStadium.adapter = mAdapter
        mRvStadium.setEmptyView(mEmptyView)
        // Opens the detail screen for the tapped row, passing only its id.
        mAdapter.setOnRecyclerViewItemClickListener { _, position ->
            val stadium = mAdapter.getItem(position)
            startActivity<StadiumDetailActivity>("stadium_id" to stadium.id)
        }
        mRvStadium.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // Uses the same four parameters as refresh, so the next page follows the current
                // sort and filter.
                mPresenter.loadMoreStadiumData(mPriceSort, mScoreSort, mCityCode, mStadiumType.id)
            }
        })
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_stadium_list
    }

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        setStatusBarTextColorBlack()
    }

    @SuppressLint("CheckResult")
    private fun getPermissions() {
        // The location client is started only when all three permissions are granted; a denial
        // leaves the picker without a fix.
        RxPermissions(this)
            .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE)
            .subscribe { granted ->
                if (granted!!) {
                    // All permissions are granted !
                    if (!::locationClient.isInitialized) locationClient = ALocationClientFactory.createLocationClient(this, ALocationClientFactory.createDefaultOption(), this)
                    locationClient.startLocation()
                    showLoading()
                }
            }
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // Stopped on the first callback, so each request yields one fix, and the loading view
        // shown in getPermissions is hidden on success or failure.
        locationClient.stopLocation()
        hideLoading()
        // On success the label, area code and located city all take the fix's adCode, and the
        // picker is told locating succeeded. No query is sent here, so the list changes on the
        // next sort, pick or refresh.
        if (null != aMapLocation && aMapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
            mTvSortCity.text = aMapLocation.city
            mCityCode = aMapLocation.adCode
            mCity = LocatedCity(aMapLocation.city, aMapLocation.province, aMapLocation.adCode)
            CityPicker.getInstance().locateComplete(LocatedCity(aMapLocation.city, aMapLocation.province, aMapLocation.adCode), CityPicker.LOCATE_SUCCESS)
        } else {
            Toast.makeText(this, "定位失败！", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        // Guarded because the client exists only if location was ever granted and started.
        if (::locationClient.isInitialized) locationClient.onDestroy()
        super.onDestroy()
    }

}
