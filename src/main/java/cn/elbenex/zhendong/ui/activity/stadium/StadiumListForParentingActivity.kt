/*
 * Shows a paged, pull-to-refresh list of stadiums of one type in one city, loaded through
 * ReserveFragmentPresenter, which answers through refreshStadiums and loadMoreStadiums. Each
 * request sends the current price sort, score sort, city code and stadium type id, so sort
 * headers, city choice, pull-to-refresh and load-more all share that state. The city can come from
 * the intent, from CityPicker (narrowed to a district when mDistricts has entries), or from an
 * AMap location fix after runtime permissions are granted. onCreate runs initData before setting
 * up listeners and posts the first refresh 100 ms later.
 */
package cn.elbenex.zhendong.ui.activity.stadium

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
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
import cn.elbenex.zhendong.data.entity.Stadium
import cn.elbenex.zhendong.data.entity.StadiumType
import cn.elbenex.zhendong.presenter.ReserveFragmentPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerStadiumListComponent
import cn.elbenex.zhendong.presenter.view.ReserveFragmentView
import cn.elbenex.zhendong.ui.adapter.StadiumParentingAdapter
import cn.elbenex.zhendong.utils.lbs.ALocationClientFactory
import cn.elbenex.zhendong.widgets.popwin.SelectDistrictPopupWin

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_stadium_list_for_parenting.*

import org.jetbrains.anko.startActivity

/**
 * 育少型场馆列表
 */
class StadiumListForParentingActivity : BaseMvpActivity<ReserveFragmentPresenter>(), ReserveFragmentView,AMapLocationListener,
        SwipeRefreshLayout.OnRefreshListener {
    override fun loadError() {

    }

    /**
     * A fresh first page replaces the adapter contents, stops the spinner and resets the
     * recycler's load-more state so paging can start again.
     */
    override fun refreshStadiums(data: List<Stadium>?) {
        mSwipeRefresh.isRefreshing = false
        mAdapter.reSetData(data)
        mRvStadium.reset()
    }

    /**
     * A null or empty page marks the end of paging; otherwise the items are appended and the
     * footer is re-armed for the next page.
     */
    override fun loadMoreStadiums(data: List<Stadium>?) {
        if (data.isNullOrEmpty()) {
            mRvStadium.noMoreLoading()
        } else {
            mAdapter.addData(data)
            mRvStadium.loadMoreComplete()
        }
    }

    override fun setADBanner(data: List<BannerData>?) {
    }

    override fun setBanner(data: List<BannerData>?) {
    }

    override fun setStadiumTypes(data: List<StadiumType>?) {
    }

    override fun showLuckDraw(show: Boolean) {
    }


    /**
     * Called both by the swipe gesture and by onCreate. The recycler is reset before the request
     * so a stale "no more" footer does not block paging of the new result.
     */
    override fun onRefresh() {
        mRvStadium.reset()
        mPresenter.refreshStadiumData(mPriceSort, mScoreSort, mCityCode, mStadiumType.id)
    }


    /**
     * Starts from the intent and is later replaced by a picked city code, a district area_id or a
     * location adCode.
     */
    lateinit var mCityCode: String
    lateinit var mStadiumType: StadiumType


    private lateinit var mAdapter: StadiumParentingAdapter

    /**
     * 初始化注入ACTIVITY_COMPONENT
     */
    override fun injectComponent() {
        DaggerStadiumListComponent
                .builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        // Must follow inject, because mPresenter is only set once injection has run; the presenter
        // then delivers its results to this activity.
        mPresenter.setMView(this)
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_stadium_list_for_parenting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initView()
        setListener()
        // Setting isRefreshing from code does not notify the refresh listener, so onRefresh is
        // called explicitly after the spinner is shown.
        mSwipeRefresh.postDelayed({
            mSwipeRefresh.isRefreshing=true
            onRefresh()
        },100)
    }

    private fun setListener() {
        mLlSortScore.setOnClickListener {
            setTextViewRed(mTvSortScore)
            // Toggle cycle: "" → "asc" (arrow at 0°) → "desc" (arrow at 180°) → "asc"; the price
            // header below follows the same cycle.
            if (mScoreSort.isNullOrEmpty() || mScoreSort == "desc") {
                mScoreSort = "asc"
                mViewSortScore.rotation = 0f
            } else {
                mScoreSort = "desc"
                mViewSortScore.rotation = 180f
            }
            // Clearing the price sort means only the score ordering is sent; the price handler
            // likewise clears the score sort.
            mPriceSort=""
            mPresenter.refreshStadiumData(mPriceSort, mScoreSort, mCityCode, mStadiumType.id)
        }

        mRlSortValue.setOnClickListener {
            setTextViewRed(mTvSortValue)
            if (mPriceSort.isNullOrEmpty() || mPriceSort == "desc") {
                mPriceSort = "asc"
                mViewSortValue.rotation = 0f
            } else {
                mPriceSort = "desc"
                mViewSortValue.rotation = 180f
            }
            mScoreSort=""
            mPresenter.refreshStadiumData(mPriceSort, mScoreSort, mCityCode, mStadiumType.id)
        }

        mRlSortCity.setOnClickListener {
            CityPicker.getInstance()
                    .setFragmentManager(supportFragmentManager)
                    .enableAnimation(true)
                    .setLocatedCity(mCity)
                    .setAnimationStyle(R.style.DefaultCityPickerAnimation)
                    .setOnPickListener(object : OnPickListener {
                        override fun onPick(position: Int, data: City?) {
                            data?.let {
                                // The first four characters of the city code are the key into
                                // mDistricts, so the code must have at least four characters or
                                // substring throws; for example a code "440300" gives the key
                                // "4403".
                                val s = it.code.substring(0, 4)
                                val districts = mDistricts[s]

                                // Without districts the city itself becomes the filter; otherwise
                                // a popup lets the user choose a district and its callback sets
                                // the label and code and refreshes.
                                if (districts.isNullOrEmpty()) {
                                    mTvSortCity.text = it.name
                                    mCityCode = it.code
                                    mPresenter.refreshStadiumData(mPriceSort, mScoreSort, mCityCode, mStadiumType.id)
                                } else {
                                    XPopup.Builder(this@StadiumListForParentingActivity)
                                            .asCustom(SelectDistrictPopupWin(this@StadiumListForParentingActivity, it, districts) {
                                                mTvSortCity.text = it.name
                                                mCityCode = it.area_id
                                                mPresenter.refreshStadiumData(mPriceSort, mScoreSort, mCityCode, mStadiumType.id)
                                            })
                                            .show()
                                }
                            }
                        }

                        // The picker's locate action only asks for permissions; the result comes
                        // back through onLocationChanged, which reports to the picker with
                        // locateComplete.
                        override fun onLocate() {
                            getPermissions()
                        }
                    }).show()
        }
    }

    /**
     * Makes exactly one of the three headers the primary color and resets the others to white.
     */
    private fun setTextViewRed(tv: TextView) {
        val colorDefault = resources.getColor(R.color.white)
        val colorRed = resources.getColor(R.color.colorPrimary)
        mTvSortCity.setTextColor(colorDefault)
        mTvSortScore.setTextColor(colorDefault)
        mTvSortValue.setTextColor(colorDefault)
        tv.setTextColor(colorRed)
    }

    private fun initData() {
        mCityCode = intent.getStringExtra("city_code")
        mStadiumType = intent.getParcelableExtra<StadiumType>("stadium_type")
        mTvSortCity.text = intent.getStringExtra("city_name")
        // Seeds the picker's located-city entry with the intent city name, an empty province and
        // the intent city code.
        mCity = LocatedCity(mTvSortCity.text.toString(), "", mCityCode)
    }
    /**
     * An empty string means no ordering on that field.
     */
    private var mScoreSort = ""
    private var mPriceSort = ""

    private fun initView() {
        mSwipeRefresh.setOnRefreshListener(this)
        mSwipeRefresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        mRlBack.setOnClickListener {
            onBackPressed()
        }
        mRvStadium.setFootViewTransparent()
        mRvStadium.setVLinerLayoutManager()
        // The adapter starts empty and is filled by refreshStadiums; a tapped item opens the
        // detail screen with that stadium's id.
        mAdapter = StadiumParentingAdapter(this, mutableListOf())
        mRvStadium.adapter = mAdapter
        mAdapter.setOnRecyclerViewItemClickListener { _, position ->
            startActivity<StadiumDetailActivity>("stadium_id" to mAdapter.getItem(position).id)
        }
        mRvStadium.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // Load-more reuses the same sorts, city and type as the last refresh, so the pages
                // stay consistent.
                mPresenter.loadMoreStadiumData(mPriceSort, mScoreSort, mCityCode, mStadiumType.id)
            }
        })
    }

    //设置状态栏
    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)//设置沉浸式
        setStatusBarTextColorBlack()
    }

    @SuppressLint("CheckResult")
    internal fun getPermissions() {
        val rxPermission = RxPermissions(this)
        rxPermission
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe({ granted ->
                    if (granted!!) {
                        // All requested permissions are granted
                        if (::locationClient.isInitialized) locationClient.onDestroy()
                        // Any earlier client is destroyed first, so repeated locate taps leave
                        // only one client running with this activity as its listener.
                        locationClient = ALocationClientFactory.createLocationClient(this, ALocationClientFactory.createDefaultOption(), this)
                        locationClient.startLocation()
                        // The loading indicator stays up until the first location callback hides
                        // it.
                        showLoading()
                    }
                })

    }
    private lateinit var locationClient: AMapLocationClient
    var mCity: LocatedCity? = null

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // Location is taken once: the client is stopped on the first callback, whether it
        // succeeded or failed.
        locationClient.stopLocation()
        hideLoading()
        if (aMapLocation != null && aMapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
            val locationCity = aMapLocation.city//定位
            mTvSortCity.text=locationCity
            // The adCode becomes the filter for later requests; no refresh is started here, so the
            // list changes on the next sort, refresh or load.
            mCityCode = aMapLocation.adCode
            mCity=LocatedCity(aMapLocation.city, aMapLocation.province, aMapLocation.adCode)
            // Tells the open picker the fix succeeded so its located-city entry shows the new
            // city.
            CityPicker.getInstance().locateComplete(LocatedCity(aMapLocation.city, aMapLocation.province, aMapLocation.adCode), CityPicker.LOCATE_SUCCESS)
        } else {
            Toast.makeText(this, "定位失败！", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        // The client exists only if permissions were granted at least once, hence the
        // initialization check.
        if (::locationClient.isInitialized) locationClient.onDestroy()
        super.onDestroy()
    }

}
