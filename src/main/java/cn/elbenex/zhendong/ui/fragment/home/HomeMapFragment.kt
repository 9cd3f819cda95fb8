/*
 * Shows a map of stadiums around a point, with a paged category menu, a search box and a city
 * picker that each send a new presenter query. The first time the fragment is shown,
 * onHiddenChanged sets up the map and menu and requests data; the presenter answers through
 * setData, which redraws the map and adds one marker per result. Tapping a marker opens a window
 * built by getInfoWindow from mMarkerDataList, matched through the marker title, which holds the
 * stadium id. mLat, mLng, mSelectCity and mSelectMenuItem are shared by the query paths, so each
 * query carries the latest coordinates, city, search text and category. Location permission and
 * the location client are only requested when the city picker asks to locate, and the result goes
 * back to the picker.
 */
package cn.elbenex.zhendong.ui.fragment.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import cn.elbenex.baselibrary.ext.averageAssignFixLength
import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.baselibrary.widgets.city_picker_view.CityPicker
import cn.elbenex.baselibrary.widgets.city_picker_view.adapter.OnPickListener
import cn.elbenex.baselibrary.widgets.city_picker_view.model.City
import cn.elbenex.baselibrary.widgets.city_picker_view.model.LocatedCity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.common.mCity
import cn.elbenex.zhendong.common.stadiumTypeList
import cn.elbenex.zhendong.data.entity.HomeMenuBannerData
import cn.elbenex.zhendong.data.entity.StadiumMap
import cn.elbenex.zhendong.data.entity.StadiumType
import cn.elbenex.zhendong.presenter.StadiumMapPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerStadiumMapComponent
import cn.elbenex.zhendong.presenter.view.StadiumMapView
import cn.elbenex.zhendong.ui.activity.stadium.StadiumDetailActivity
import cn.elbenex.zhendong.ui.adapter.MapMenuAdapter
import cn.elbenex.zhendong.utils.lbs.ALocationClientFactory
import cn.elbenex.zhendong.utils.showImage

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.CircleOptions
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.stx.xhb.xbanner.XBanner
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_stadium_map.*

import org.jetbrains.anko.startActivity

/**
 * Serves as its own presenter view, location listener and map callback target; initMap registers
 * it for marker clicks, info windows and map clicks, and getPermissions passes it to the location
 * client.
 */
class HomeMapFragment : BaseMvpFragment<StadiumMapPresenter>(), StadiumMapView, AMapLocationListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener {

    /**
     * Latitude sent with each query as a string. It starts at 0.0, is loaded in initMap and is
     * replaced when the picker resolves another city.
     */
    var mLat = 0.0

    var mLng = 0.0

    /**
     * Fixed at the position read in initMap. setData redraws the circle and position marker around
     * it, and picking the starting city again restores mLat/mLng from it.
     */
    lateinit var mLatLng: LatLng

    /**
     * Its code goes into menu and search queries. A null city sends an empty code.
     */
    var mSelectCity: City? = null

    /**
     * Selected category. Queries send mapId through toString, so a null selection is sent as the
     * text "null".
     */
    var mSelectMenuItem: StadiumType? = null

    /**
     * Banner page of the selected item, paired with mSelectPageSubPosition. Both are used to clear
     * the old item's flag when another item is chosen.
     */
    var mSelectPagePosition = 0

    var mSelectPageSubPosition = 0

    lateinit var aMap: AMap

    /**
     * Assigned only by setData when the data is not null. getInfoWindow looks markers up here.
     */
    private lateinit var mMarkerDataList: List<StadiumMap>

    /**
     * Last stadium marker whose window was opened, so that onMapClick can hide it.
     */
    private var mClickMaker: Marker? = null

    private lateinit var locationClient: AMapLocationClient

    /**
     * One adapter per banner page, appended as each page view is bound. Indexed by
     * mSelectPagePosition to reach the previously selected page.
     */
    lateinit var mAdapterList: MutableList<MapMenuAdapter>

    private var mIsInit = false
    private var mIsSetUp = false

    override fun getLayoutResId() = R.layout.activity_stadium_map

    override fun injectComponent() {
        DaggerStadiumMapComponent.builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        // The presenter reports results through mView, so setData is only reached after this
        // assignment.
        mPresenter.mView = this
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The MapView needs the host's lifecycle calls. The rest are forwarded in onPause,
        // onResume, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden && !mIsInit) {
            // The map and the menu are set up once; the first query runs again on each show until a
            // result arrives.
            if (!mIsSetUp) {
                mIsSetUp = true
                initMap()
                initSelect()
            }
            // This first query uses the city code stored in preferences instead of mSelectCity,
            // with the coordinates initMap just loaded and no search text or category.
            mPresenter.getData(SharedPreferenceUtil.getInstance().get("city_code")
                    ?: "", mLat.toString(), mLng.toString(), "", "")
        }
    }


    private fun initSelect() {
        // Drops the entry whose type_name equals that literal. The rest pass through
        // averageAssignFixLength(5), and each resulting group becomes one banner page shown in a
        // five-column grid.
        val list = stadiumTypeList.filter { it.type_name != "全部类型" }.averageAssignFixLength(5).map { HomeMenuBannerData(it) }
        mAdapterList = mutableListOf()
        mMenu.setBannerData(R.layout.banner_map_menu, list)
        // Runs for each banner page view, with i as the page index, and gives that page its own
        // adapter and click handler.
        mMenu.loadImage(XBanner.XBannerAdapter { banner, any, view, i ->
            val manager = GridLayoutManager(mContext, 5)
            manager.orientation = LinearLayoutManager.VERTICAL
            val recyclerView = view.findViewById<RecyclerView>(R.id.mRecyclerView)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.layoutManager = manager
            val data = any as HomeMenuBannerData
            val adapter = MapMenuAdapter(mContext, data.list)
            recyclerView.adapter = adapter
            adapter.onRecyclerViewItemClickListener = BaseRvAdapter.OnRecyclerViewItemClickListener { view, position ->

                val item = adapter.getItem(position)
                // Tapping the current selection toggles it. When it turns off, mSelectMenuItem
                // becomes null and the next query carries no category.
                if (item == mSelectMenuItem){
                    Log.e("main", "initSelect: 1111111111111111111")
                    item.isMapSelect = !item.isMapSelect
                    mSelectMenuItem = if (item.isMapSelect) item else null
                } else {
                    // Same page as the old selection, so the old item is cleared through this
                    // page's adapter. For example, with (0,2) selected, tapping item 4 on page 0
                    // clears item 2 and stores (0,4). On the first tap the default (0,0) only
                    // clears an item that was never set.
                    if (mSelectPagePosition == i) {
                        Log.e("main", "initSelect: 22222222222222222222222222222")
                        val item1 = adapter.getItem(mSelectPageSubPosition)
                        item1.isMapSelect = false
                        item.isMapSelect = true
                        mSelectMenuItem = item
                        mSelectPagePosition = i
                        mSelectPageSubPosition = position
                    } else {

                        // Different page, so the old item is cleared through mAdapterList. For
                        // example, with (0,2) selected, tapping page 1 item 0 clears item 2 of
                        // adapter 0 and stores (1,0).
                        Log.e("main", "initSelect: 333333333333333333333333333")
                        mAdapterList[mSelectPagePosition].getItem(mSelectPageSubPosition).isMapSelect = false
                        adapter.getItem(position).isMapSelect = true
                        mSelectMenuItem = adapter.getItem(position)

                        mSelectPagePosition = i
                        mSelectPageSubPosition = position
                    }
                }
                mMenu.postDelayed({
                    // Redraws every page so the changed flags show, then queries with the current
                    // city, coordinates, search text and category.
                    mMenu.viewPager.adapter?.notifyDataSetChanged()
                    mPresenter.getData(mSelectCity?.code
                            ?: "", mLat.toString(), mLng.toString(), mEtSearch.text.toString(), mSelectMenuItem?.mapId.toString())
                }, 50)
            }
            mAdapterList.add(adapter)
        })
        // Keeps all pages alive, so the pager does not destroy and rebuild them while the user
        // swipes.
        mMenu.viewPager.offscreenPageLimit = list.size
        mLlSelectCity.setOnClickListener { showCitySelect() }
        mEtSearch.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_DONE || keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.keyCode && keyEvent.action == KeyEvent.ACTION_DOWN) {
                // Search runs on the search or done action, or on Enter key-down, and only when
                // the box has text. Returning false leaves the event unconsumed.
                if (!mEtSearch.isEmpty()) {
                    mPresenter.getData(mSelectCity?.code
                            ?: "", mLat.toString(), mLng.toString(), mEtSearch.text.toString(), mSelectMenuItem?.mapId.toString())
                }
            }
            false
        }
    }

    private fun initMap() {
        // The picker compares later choices against this starting city to decide between restoring
        // mLatLng and geocoding.
        mSelectCity = mCity
        aMap = mMapView.map
        aMap.setOnMarkerClickListener(this)
        aMap.setInfoWindowAdapter(this)
        aMap.setOnMapClickListener(this)
        try {
            // A missing key gives 0.0. A stored value that fails to parse throws, and the catch
            // shows a toast and uses fixed fallback coordinates.
            mLat = SharedPreferenceUtil.getInstance().get("city_latitude")?.toDouble()
                    ?: 0.0
            mLng = SharedPreferenceUtil.getInstance().get("city_longitude")?.toDouble()
                    ?: 0.0
        } catch (e: Exception) {

            showToast("定位失败！请在设置里面开启定位权限")
            mLat = 22.55
            mLng = 114.05
        }
        mLatLng = LatLng(mLat, mLng)
        // Zoom level 15 is also used whenever the picker moves the camera.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 15F))
        val circleOptions = CircleOptions()
        aMap.addCircle(circleOptions.center(mLatLng)
                .strokeWidth(0F)
                .strokeColor(Color.parseColor("#4D4575F6"))
                .radius(1000.0)
                .fillColor(Color.parseColor("#4D4575F6")))
        // Titled "定位" so that onMarkerClick can skip it, since stadium markers carry numeric ids
        // as titles.
        val markerOptions = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_position))
                .title("定位")
        aMap.addMarker(markerOptions.position(mLatLng)
                .draggable(false))
    }

    override fun setData(data: List<StadiumMap>?) {
        // Set only when a result arrives. Until then, each time the fragment is shown,
        // onHiddenChanged runs the first query again.
        mIsInit = true
        // Removes all overlays, including the circle and position marker, so both are redrawn
        // before the new stadium markers. With null data the map keeps only these two, while the
        // previous mMarkerDataList stays unchanged.
        aMap.clear()
        val circleOptions = CircleOptions()
        aMap.addCircle(circleOptions.center(mLatLng)
                .strokeWidth(0F)
                .strokeColor(Color.parseColor("#4D4575F6"))
                .radius(1000.0)
                .fillColor(Color.parseColor("#4D4575F6")))
        val markerOptions = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_position))
                .title("定位")
        aMap.addMarker(markerOptions.position(mLatLng)
                .draggable(false))
        if (data != null) {
            mMarkerDataList = data
            addMarker()
        }
    }


    /**
     * Adds a marker per stadium. Status "1" uses the blue icon and any other status the default
     * one. The title is the id, so getInfoWindow can map the marker back to its entry.
     */
    private fun addMarker() {
        mMarkerDataList.forEach {
            val markerOptions = MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(if (it.status == "1") R.drawable.ic_map_marker_blue else R.drawable.ic_map_marker))
                    .title(it.id.toString())
            aMap.addMarker(markerOptions.position(LatLng(it.latitude.toDouble(), it.longitude.toDouble()))
                    .draggable(false))
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Returning true consumes the click, so the map does no default handling. The position
        // marker opens no window.
        if (marker.title == "定位") return true
        mClickMaker = marker
        marker.showInfoWindow()
        return true
    }

    override fun getInfoContents(marker: Marker): View? {
        // Returning null here leaves all rendering to getInfoWindow.
        return null
    }

    override fun getInfoWindow(marker: Marker): View {
        // Finds the stadium by parsing the marker title back to an Int id. Only markers added by
        // addMarker reach here, because onMarkerClick blocks the position marker.
        val item = mMarkerDataList.firstOrNull { it.id == marker.title.toInt() }!!
        val markerLayoutView = View.inflate(mContext, R.layout.item_map_infowindow, null)
        val mIvCover = markerLayoutView.findViewById<ImageView>(R.id.mIvCover)
        val mTvName = markerLayoutView.findViewById<TextView>(R.id.mTvName)
        val mTvAddress = markerLayoutView.findViewById<TextView>(R.id.mTvAddress)
        // 加载信息
        mContext.showImage(mIvCover, item.cover)
        mTvName.text = item.place_name
        mTvAddress.text = item.address_desc
        // Only status "0" stadiums open StadiumDetailActivity with "stadium_id" when tapped. A
        // status "1" marker shows a blue icon and a window that does nothing on tap.
        if (item.status == "0"){
            markerLayoutView.setOnClickListener {
                mContext.startActivity<StadiumDetailActivity>("stadium_id" to item.id)
            }
        }
        return markerLayoutView
    }

    private fun showCitySelect() {
        CityPicker.getInstance()
                .setFragmentManager(fragmentManager)
                .enableAnimation(true)//开启动画效果
                .setAnimationStyle(R.style.DefaultCityPickerAnimation)//设置动画效果
                .setLocatedCity(mCity)  //APP自身已定位的城市
                .setOnPickListener(object : OnPickListener {
                    override fun onPick(position: Int, data: City?) {
                        //选择之后的回调

                        mSelectCity = data
                        // A null pick clears the label and keeps the old coordinates without
                        // querying.
                        mTvCity.text = data?.name ?: ""
                        if (data != null) {
                            // Picking the starting city needs no geocoding, because mLatLng
                            // already holds its position.
                            if (data.code == mCity?.code) {
                                // 原有城市
                                mLat = mLatLng.latitude
                                mLng = mLatLng.longitude
                                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 15F))
                                mPresenter.getData(data.code
                                        ?: "", mLatLng.latitude.toString(), mLatLng.longitude.toString(), mEtSearch.text.toString(), mSelectMenuItem?.mapId.toString())
                            } else {
                                // 其他城市：按城市名称和编码查询坐标
                                val query = GeocodeQuery(data.name, data.code)
                                val geocodeSearch = GeocodeSearch(mContext)
                                geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                                    override fun onGeocodeSearched(result: GeocodeResult, rCode: Int) {
                                        // 地理编码查询回调
                                        if (rCode == 1000 && result.geocodeAddressList.isNotEmpty()) {
                                            val item = result.geocodeAddressList[0]
                                            val latLonPoint = item.latLonPoint
                                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng.CREATOR.run { LatLng(latLonPoint.latitude, latLonPoint.longitude) }, 15F))
                                            mLat = latLonPoint.latitude
                                            mLng = latLonPoint.longitude
                                            // 获取该城市场馆信息
                                            mPresenter.getData(data.code
                                                    ?: "", mLat.toString(), mLng.toString(), mEtSearch.text.toString(), mSelectMenuItem?.mapId.toString())
                                        } else {
                                            mPresenter.getData(data.code
                                                    ?: "", "", "", mEtSearch.text.toString(), mSelectMenuItem?.mapId.toString())
                                        }
                                    }

                                    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, i: Int) {

                                    }
                                })
                                // Asynchronous; mLat/mLng and the query only change once
                                // onGeocodeSearched runs.
                                geocodeSearch.getFromLocationNameAsyn(query)
                            }
                        }
                    }

                    // The picker's locate button triggers the permission request and, if it is
                    // granted, one location fix.
                    override fun onLocate() {
                        //定位接口，需要APP自身实现
                        getPermissions()
                    }
                })
                .show()
    }

    override fun onMapClick(latLng: LatLng?) {
        // A map tap closes the open stadium window, if any.
        mClickMaker?.run {
            if (isInfoWindowShown) {
                hideInfoWindow()
            }
        }
    }


    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // locationClient exists only after getPermissions was granted, so it is destroyed only if
        // it was created.
        if (::locationClient.isInitialized) {
            locationClient.onDestroy()
        }
        try {
            // Any exception from destroying the map view is ignored, so the fragment teardown
            // still finishes.
            mMapView.onDestroy()
        } catch (e: Exception){
        }

    }

    @SuppressLint("CheckResult")
    internal fun getPermissions() {
        // The request emits one flag, true only when all three permissions are granted. The client
        // is created once and reused, and the loading view stays up until onLocationChanged.
        RxPermissions(mContext as Activity)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe { granted ->
                    if (granted) {
                        if (!::locationClient.isInitialized) {
                            locationClient = ALocationClientFactory.createLocationClient(mContext, ALocationClientFactory.createDefaultOption(), this)
                        }
                        locationClient.startLocation()
                        showLoading()
                    } else {
                        // 权限被拒绝时弹框提醒
                        AlertDialog.Builder(mContext)
                                .setTitle("提醒")
                                .setMessage("权限被拒绝，请在设置里面开启定位权限，若无定位权限无法正常使用")
                                .setCancelable(false)
                                .setNegativeButton("知道了", null)
                                .show()
                    }
                }
    }
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        // Stops after the first callback, so each request yields one fix. On failure the dialog's
        // confirm button starts another.
        locationClient.stopLocation()
        hideLoading()
        if (amapLocation == null || amapLocation.errorCode != AMapLocation.LOCATION_SUCCESS) {
            // 没有定位到数据
            AlertDialog.Builder(mContext)
                    .setTitle("定位失败")
                    .setMessage("是否重新发起定位？")
                    .setCancelable(false)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", DialogInterface.OnClickListener { dialogInterface, i ->
                        locationClient.startLocation()
                    })
                    .show()
        } else {
            // 定位到数据
            try {
                // Rounds the district code to its city by replacing the last two characters with
                // "00"; for example "440305" becomes "440300". A code shorter than two characters
                // makes substring throw, and the error is only logged.
                CityPicker.getInstance().locateComplete(LocatedCity(amapLocation.city, amapLocation.province, amapLocation.adCode.substring(0, amapLocation.adCode.length - 2) + "00"), CityPicker.LOCATE_SUCCESS)
            } catch (e: Exception) {
                Log.e("main", "onLocationChanged: 定位信息出错")
            }
        }
    }
}
