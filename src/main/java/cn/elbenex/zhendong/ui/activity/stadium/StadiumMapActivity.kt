/*
 * Shows a map centred on the saved city coordinates and marks stadiums fetched through the
 * presenter around that point. The presenter returns the list through setData, which drops one
 * marker per stadium and keeps the list so info windows can look items up later. Each stadium
 * marker carries its id as its title text, which is how clicks and info windows find the matching
 * item. Tapping a marker opens a custom info window, and for status "0" stadiums tapping that
 * window opens StadiumDetailActivity. The map view is driven by forwarding each activity lifecycle
 * call to it.
 */
package cn.elbenex.zhendong.ui.activity.stadium

import android.graphics.Color
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.StadiumMap
import cn.elbenex.zhendong.presenter.StadiumMapPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerStadiumMapComponent
import cn.elbenex.zhendong.presenter.view.StadiumMapView
import cn.elbenex.zhendong.utils.showImage

import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.CircleOptions
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions

import kotlinx.android.synthetic.main.activity_stadium_map.*

import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

class StadiumMapActivity : BaseMvpActivity<StadiumMapPresenter>(), StadiumMapView,
    AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener {


  override fun injectComponent() {
    DaggerStadiumMapComponent.builder().activityComponent(mActivityComponent).build().inject(this)
    // The presenter is injected in the line above, so it only exists from here on.
    mPresenter.setMView(this)
  }

  override fun getLayoutResId(): Int = R.layout.activity_stadium_map

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The map view needs the saved state before its map is used in initMap.
    mMapView.onCreate(savedInstanceState)
    initMap()
  }

  private lateinit var aMap: AMap
  private lateinit var mLatLng: LatLng
  private var mLat = 0.0
  private var mLng = 0.0
  private lateinit var mMarkerDataList: List<StadiumMap>

  private var mClickMaker: Marker? = null

  private fun initMap() {
    aMap = mMapView.map

    aMap.setOnMarkerClickListener(this)
    aMap.setInfoWindowAdapter(this)
    aMap.setOnMapClickListener(this)
    try {
      // Missing keys give 0.0; a stored value that is not a number throws and falls to the catch
      // with fixed coordinates.
      mLat = SharedPreferenceUtil.getInstance().get("city_latitude")?.toDouble() ?: .0
      mLng = SharedPreferenceUtil.getInstance().get("city_longitude")?.toDouble() ?: .0
    } catch (e: Exception) {
      showToast("定位失败！请在设置里面开启定位权限")
      mLat = 22.55
      mLng = 114.05
    }

    mLatLng = LatLng(mLat, mLng)
    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 15f))
    // A circle of radius 1000 around the centre, with the same colour used for stroke and fill and
    // a stroke of width 0.
    aMap.addCircle(CircleOptions()
        .center(mLatLng)
        .strokeWidth(0f)
        .strokeColor(Color.parseColor("#4D4575F6"))
        .radius(1000.0)
        .fillColor(Color.parseColor("#4D4575F6")))
    // Its title "定位" is not a number, so onMarkerClick ignores this marker.
    aMap.addMarker(MarkerOptions()
        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_position))
        .title("定位")
        .position(mLatLng)
        .draggable(false))
    // Sends the city code, or an empty string if none is saved, plus the centre coordinates as
    // text and two empty strings.
    mPresenter.getData(SharedPreferenceUtil.getInstance().get("city_code") ?: "", mLat.toString(), mLng.toString(), "", "")
  }

  override fun setData(data: List<StadiumMap>?) {
    // On null the list is left unset; no stadium markers exist then, so getInfoWindow is never
    // reached.
    if (data == null) return
    mMarkerDataList = data

    addMarker()
  }

  private fun addMarker() {
    mMarkerDataList.forEach {
      val options = MarkerOptions()
          .icon(BitmapDescriptorFactory
              .fromResource(
                  if (it.status == "1") R.drawable.ic_map_marker_blue
                  else R.drawable.ic_map_marker)
          )
          .title(it.id.toString())
      // Coordinates arrive as text and are parsed here.
      options.position(LatLng(it.latitude.toDouble(), it.longitude.toDouble())).draggable(false)
      aMap.addMarker(options)
    }
  }

  override fun onMarkerClick(marker: Marker): Boolean {
    // Returning true consumes the click in both cases, so the map does nothing else with it.
    if (marker.title?.toIntOrNull() == null) return true
    // Kept so a later map click can close this window.
    mClickMaker = marker
    marker.showInfoWindow()
    return true
  }

  override fun getInfoContents(marker: Marker): View? {
    return null
  }

  override fun getInfoWindow(marker: Marker): View {
    // Finds the stadium whose id equals the number in the marker title.
    val item: StadiumMap = mMarkerDataList.firstOrNull { it.id == marker.title.toInt() }!!
    val view = View.inflate(this@StadiumMapActivity, R.layout.item_map_infowindow, null)

    val imgCover = view.find<ImageView>(R.id.imgCover)
    val tvTitle = view.find<TextView>(R.id.tvTitle)
    val tvAddress = view.find<TextView>(R.id.tvAddress)

    showImage(this, imgCover, item.cover)
    tvTitle.text = item.place_name
    tvAddress.text = item.address_desc

    // Only status "0" items get a click that opens the detail page, with the same "stadium_id"
    // extra that page reads.
    if (item.status == "0") {
      view.setOnClickListener {
        startActivity<StadiumDetailActivity>("stadium_id" to item.id)
      }
    }
    return view
  }

  override fun onMapClick(p0: LatLng?) {
    mClickMaker?.let {
      // Closes the window left open by the last marker click.
      if (it.isInfoWindowShown) {
        it.hideInfoWindow()
      }
    }
  }

  override fun onResume() {
    super.onResume()
    mMapView.onResume()
  }

  override fun onPause() {
    super.onPause()
    mMapView.onPause()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    mMapView.onSaveInstanceState(outState)
  }

  override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
    super.onSaveInstanceState(outState, outPersistentState)
    // Both save overloads forward to the map view, so its state is saved whichever one the system
    // calls.
    mMapView.onSaveInstanceState(outState)
  }

  override fun onDestroy() {
    super.onDestroy()
    mMapView.onDestroy()
  }
}
