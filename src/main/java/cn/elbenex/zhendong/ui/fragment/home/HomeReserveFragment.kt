/*
 * Runs the home screen for booking venues: a top banner that can mix images and looping videos, a
 * centre ad banner, a paged grid menu of venue types, and a venue list that can be sorted,
 * filtered and loaded page by page. Startup asks for location permissions, and the AMap fix sets
 * mLocationCode before the presenter fetches home data. If there is no fix, a saved or default
 * code is used instead. The presenter reports back through the ReserveFragmentView callbacks. The
 * sort, type and location fields are shared state that every list refresh and load-more request
 * sends back to the presenter, so all of them must stay in step.
 */
package cn.elbenex.zhendong.ui.fragment.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.elbenex.baselibrary.ext.averageAssignFixLength
import cn.elbenex.baselibrary.ext.isVideo
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.baselibrary.widgets.city_picker_view.CityPicker
import cn.elbenex.baselibrary.widgets.city_picker_view.adapter.OnPickListener
import cn.elbenex.baselibrary.widgets.city_picker_view.model.City
import cn.elbenex.baselibrary.widgets.city_picker_view.model.LocatedCity
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.baselibrary.widgets.xpopup.core.BasePopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.common.mCity
import cn.elbenex.zhendong.common.mDistricts
import cn.elbenex.zhendong.common.stadiumTypeList
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.HomeMenuBannerData
import cn.elbenex.zhendong.data.entity.Stadium
import cn.elbenex.zhendong.data.entity.StadiumType
import cn.elbenex.zhendong.presenter.ReserveFragmentPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerStadiumListComponent
import cn.elbenex.zhendong.presenter.view.ReserveFragmentView
import cn.elbenex.zhendong.ui.activity.about_us.WebViewActivity
import cn.elbenex.zhendong.ui.activity.lucky_draw.LuckyDrawActivity
import cn.elbenex.zhendong.ui.activity.new_mall.MallGoodsDetailActivity
import cn.elbenex.zhendong.ui.activity.new_mall.MallMainActivity
import cn.elbenex.zhendong.ui.activity.news.GameSignUpListActivity
import cn.elbenex.zhendong.ui.activity.stadium.CouponCenterActivity
import cn.elbenex.zhendong.ui.activity.stadium.SearchStadiumActivity
import cn.elbenex.zhendong.ui.activity.stadium.StadiumDetailActivity
import cn.elbenex.zhendong.ui.activity.stadium.StadiumListActivity
import cn.elbenex.zhendong.ui.activity.stadium.StadiumListForParentingActivity
import cn.elbenex.zhendong.ui.adapter.HomeMenuAdapter
import cn.elbenex.zhendong.ui.adapter.HomeStadiumAdapter
import cn.elbenex.zhendong.utils.showImage
import cn.elbenex.zhendong.utils.lbs.ALocationClientFactory
import cn.elbenex.zhendong.widgets.popwin.SelectDistrictPopupWin
import cn.elbenex.zhendong.widgets.popwin.SelectStadiumTypePopupWin
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin
import cn.elbenex.zhendong.widgets.video.CacheVideoView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.player.VideoViewManager
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.fragment_home_reserve.*

class HomeReserveFragment : BaseMvpFragment<ReserveFragmentPresenter>(), ReserveFragmentView, AMapLocationListener, SwipeRefreshLayout.OnRefreshListener {

    // Venue type filter sent with every list request. The value 0 matches the "all types" entry
    // that setStadiumTypes puts at the head of stadiumTypeList.
    var mStadiumTypeId = 0
    // The type popup is built on the first tap of the type header and reused after that, so later
    // taps only show or hide it.
    var mStadiumTypePopWin: BasePopupView? = null

    // The value "0" is used while no location is known. It is replaced by a saved code in
    // initView, by a located code in onLocationChanged, or by a picked city or district in
    // showCitySelect.
    var mLocationCode = "0"//地区编号
    // Each of the two sort fields holds "", "asc" or "desc". The click handlers clear the other
    // field, so at most one sort is sent as non-empty.
    var mPriceSort = "" // 价格排序
    var mScoreSort = "" // 分值排序

    // The adapter starts empty in initView. refreshStadiums replaces its data and loadMoreStadiums
    // appends to it.
    private lateinit var mAdapter: HomeStadiumAdapter

    private var mIsInit = false
    override fun getLayoutResId(): Int = R.layout.fragment_home_reserve

    // Pull to refresh fetches the home data for the current location code again and checks the
    // lucky draw visibility again. The spinner is cleared in setStadiumTypes.
    override fun onRefresh() {
        mPresenter.getHomeData(mLocationCode)
        mPresenter.getShowLuckDraw()
    }

    // Permissions are requested before the views are set up. initView then restores any saved
    // city, so the denied dialog and the location callback use that code once they fire later.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getPermissions()
        initView()
        setListener()
        mPresenter.getShowLuckDraw()
    }

    private fun setListener() {
        mLlSortType.setOnClickListener {
            mTvSortType.setTextViewRed()
            // When the popup is first built, the lambda stores the picked type and refreshes the
            // list with the current sort and location.
            if (mStadiumTypePopWin == null) {
                mStadiumTypePopWin = XPopup.Builder(mContext).atView(mViewDivider)
                        .asCustom(SelectStadiumTypePopupWin(mContext) {
                                mTvSortType.text = it.type_name
                                mStadiumTypeId = it.id
                                mPresenter.refreshStadiumData(mPriceSort, mScoreSort, mLocationCode, mStadiumTypeId)
                        }).show()
            } else {
                mStadiumTypePopWin?.let {
                    if (it.isShow) it.dismiss()
                    else it.show()
                }
            }
        }
        mLlSortScore.setOnClickListener {
            mTvSortScore.setTextViewRed()
            // Each tap moves through the states: empty or "desc" becomes "asc" with the arrow at
            // 0°, and "asc" becomes "desc" with the arrow at 180°. For example, the first tap
            // gives asc, the second desc and the third asc again.
            if (mScoreSort.isNullOrEmpty() || mScoreSort == "desc") {
                mScoreSort = "asc"
                mViewSortScore.rotation = 0F
            } else {
                mScoreSort = "desc"
                mViewSortScore.rotation = 180F
            }
            // Clearing the price sort keeps the score sort as the only sort sent.
            mPriceSort = ""
            mPresenter.refreshStadiumData(mPriceSort, mScoreSort, mLocationCode, mStadiumTypeId)
        }
        mLlSortValue.setOnClickListener {
            mTvSortValue.setTextViewRed()
            // Uses the same toggle as the score header. Here the price field changes and the score
            // sort is cleared.
            if (mPriceSort.isNullOrEmpty() || mPriceSort == "desc") {
                mPriceSort = "asc"
                mViewSortValue.rotation = 0F
            } else {
                mPriceSort = "desc"
                mViewSortValue.rotation = 180F
            }
            mScoreSort = ""
            mPresenter.refreshStadiumData(mPriceSort, mScoreSort, mLocationCode, mStadiumTypeId)
        }

        //【抽奖】
        mViewLuckyDraw.setOnClickListener {
            // The lucky draw page opens only when UserUtil has a current user. Without one, the
            // user sees a toast and is sent to log in.
            if (UserUtil.getUser() != null) startActivity(Intent(mContext, LuckyDrawActivity::class.java))
            else {
                    showToast("请登录！")
                    goToLogin()
            }
        }
    }

    // Sets all four header labels of the fragment to grey, then sets the label it is called on to
    // red, so only the header last tapped stands out.
    private fun TextView.setTextViewRed() {
        val color = resources.getColor(R.color.black9)
        val red = resources.getColor(R.color.colorPrimary)
        mTvSortCity.setTextColor(color)
        mTvSortType.setTextColor(color)
        mTvSortScore.setTextColor(color)
        mTvSortValue.setTextColor(color)
        this.setTextColor(red)
    }

    // Maps each banner page index to the video view on that page. Pages that hold images have no
    // entry. The page listener and onHiddenChanged use this map to control playback.
    private val mTopBannerView: MutableMap<Int, CacheVideoView> = linkedMapOf()

    @SuppressLint("SetTextI18n")
    override fun setBanner(data: List<BannerData>?) {
        data?.let {
            // The first item's flag decides whether the whole banner scrolls by itself, every 4000
            // ms. An empty list always turns auto-scroll off.
            if (it.isNotEmpty() && it[0].isBanner_auto_roll) {
                // 根据后台开启/关闭广告轮播滚动
                mBanner.setAutoPlayAble(true)
                mBanner.setAutoPalyTime(4000)
                mBanner.startAutoPlay()
            } else {
                mBanner.setAutoPlayAble(false)
                mBanner.stopAutoPlay()
            }
            mTvIndicator.setVisiable(true)
            mTvIndicator.text = "1/${it.size}"
            // Players from the previous banner data are released and forgotten before new pages
            // are built, so old videos neither keep playing nor stay in the map.
            mTopBannerView.forEach {
                it.value.release()
            }
            mTopBannerView.clear()
            mBanner.setBannerData(R.layout.banner_home_ad, it)
            // Runs for each page. The image is always loaded, and it stays visible as a cover
            // until a video on that page leaves the idle state.
            mBanner.loadImage { _, m, view, i ->
                val item = m as BannerData
                val imageUrl = item.image_url
                val mIvImage = view.findViewById<ImageView>(R.id.mImage)
                val videoView = view.findViewById<CacheVideoView>(R.id.mVideoView)
                val mIvMute = view.findViewById<View>(R.id.mIvMute)
                // 图片
                showImage(mContext, mIvImage, imageUrl)
                // 视频
                if (imageUrl.isVideo()) {
                    // Only pages whose URL is a video are put in the map, keyed by the page index
                    // i that onPageSelected later looks up.
                    mTopBannerView[i] = videoView
                    videoView.setVisiable(true)
                    mIvMute.setVisiable(true)
                    videoView.setUrl(imageUrl)
                    videoView.setLooping(true)
                    videoView.setScreenScale(5)
                    // 保存当前的图标
                    videoView.setTag(R.id.tag_video_mute, true)
                    videoView.setTag(R.id.tag_video_mute_view, mIvMute)
                    // Shows the cover image only while the player is idle and hides it in every
                    // other play state.
                    videoView.addOnVideoViewStateChangeListener(object : OnVideoViewStateChangeListener {
                        override fun onPlayerStateChanged(playerState: Int) {
                        }

                        override fun onPlayStateChanged(playState: Int) {
                            mIvImage.setVisiable(playState == VideoView.STATE_IDLE)
                        }
                    })

                    // 静音/有声切换
                    mIvMute.setOnClickListener {
                        // The mute state is stored in the view tag as well, so it can be restored
                        // when the user swipes back to this page after onPageSelected has released
                        // the player.
                        videoView.isMute = !videoView.isMute
                        videoView.setTag(R.id.tag_video_mute, videoView.isMute)
                        mIvMute.setBackgroundResource(if (videoView.isMute) R.drawable.ic_music_of else R.drawable.ic_music_on)
                    }
                    // Only the first page starts playing when it is loaded, and it starts muted.
                    // This matches the initial mute tag of true.
                    if (i == 0) {
                        videoView.start()
                        videoView.isMute = true
                    }
                } else {
                    videoView.setVisiable(false)
                    mIvMute.setVisiable(false)
                }
            }
            mBanner.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                @SuppressLint("SetTextI18n")
                override fun onPageSelected(position: Int) {
                    // The indicator is 1-based. For example, position 2 of 5 items shows "3/5".
                    mTvIndicator.text = "${position + 1}/${it.size}"
                    // 当切换Banner时释放所有VideoView
                    mTopBannerView.forEach {
                        it.value.release()
                    }
                    // 然后再去播放当前position的VideoView
                    mTopBannerView[position]?.let { player ->
                        player.resume()
                        player.start()
                        // Restores the mute state from the tag, both on the player and on the
                        // icon, for the page that is now showing.
                        val isMute = player.getTag(R.id.tag_video_mute) as Boolean
                        player.isMute = isMute
                        val view = player.getTag(R.id.tag_video_mute_view) as View
                        view.setBackgroundResource(if (isMute) R.drawable.ic_music_of else R.drawable.ic_music_on)
                    }
                    super.onPageSelected(position)
                }
            })

            // The top banner and the centre banner send clicks to the same handler.
            mBanner.setOnItemClickListener { _, data, _, _ ->
                setADClick(data as BannerData)
            }
        }
    }

    private fun setADClick(item: BannerData) {
        // Chooses the target by the server's link_type string. A type that matches no branch does
        // nothing.
        when (item.link_type) {
            "2" -> {
                val intent = Intent(mContext, WebViewActivity::class.java)
                // Type "2" treats link_id as a URL and shows it in the in-app web view.
                intent.putExtra("url", item.link_id)
                startActivity(intent)
            }
            "3" -> {
                try {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    // The id is the text between the last "/" and the last ".", e.g.
                    // ".../12345.html" gives "12345". A link missing either character makes
                    // substring throw, and the catch below logs it and tells the user.
                    val id = item.link_id.substring(item.link_id.lastIndexOf("/") + 1, item.link_id.lastIndexOf("."))
                    Log.e("main", "setBanner: id=$id")
                    intent.data = Uri.parse("openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22,%22skuId%22:%22$id%22,%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D")
                    startActivity(intent)
                } catch (e: Exception) {
                    Log.e("main", "setBanner: exception=${e.localizedMessage}")
                    showToast("无法打开该链接")
                }
            }
            "4" -> {
                try {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    // Swaps every "https" in the link, not only the scheme, so the app handles the
                    // link. If no activity can handle it, the user is told.
                    intent.data = Uri.parse(item.link_id.replace("https", "taobao"))
                    startActivity(intent)
                } catch (e: Exception) {
                    showToast("无法打开该链接")
                }
            }
            "5" -> {
                startActivity(Intent(mContext, GameSignUpListActivity::class.java))
            }
            "6" -> {
                val intent = Intent(mContext, MallGoodsDetailActivity::class.java)
                // link_id is parsed with toInt here, so for type "6" it must hold a decimal
                // integer.
                intent.putExtra("id", item.link_id.toInt())
                startActivity(intent)
            }
            "7" -> {
                startActivity(Intent(mContext, CouponCenterActivity::class.java))
            }
            "8" -> {
                try {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    // For links on the named mall host, the shop id is the text between the last
                    // "-" and the last "." (".../shop-1000.html" gives "1000"). For any other link
                    // it is everything after the last "=" ("...?shopId=77" gives "77"). A missing
                    // character makes substring throw, and the catch shows the toast.
                    val id = if (item.link_id.contains("mall.jd.com")) {
                        item.link_id.substring(item.link_id.lastIndexOf("-") + 1, item.link_id.lastIndexOf("."))
                    } else {
                        item.link_id.substring(item.link_id.lastIndexOf("=") + 1, item.link_id.length)
                    }
                    Log.e("main", "setBanner: id=$id")
                    intent.data = Uri.parse("openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"jshopMain\",\"shopId\":\"$id\",\"sourceType\":\"M_sourceFrom\",\"sourceValue\":\"dp\"}")
                    startActivity(intent)
                } catch (e: Exception) {
                    Log.e("main", "setBanner: exception=${e.localizedMessage}")
                    showToast("无法打开该链接")
                }
            }
            "9" -> {
                try {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    // Type "9" opens the link the same way as type "4", but also logs the
                    // rewritten URI.
                    intent.data = Uri.parse(item.link_id.replace("https", "taobao"))
                    Log.e("main", "setADClick: data=${intent.data}")
                    startActivity(intent)
                } catch (e: Exception) {
                    showToast("无法打开该链接")
                }
            }
            "10" -> {
                val intent = Intent(mContext, WebViewActivity::class.java)
                // Type "10" builds the page from the banner's own id, not from link_id.
                intent.putExtra("url", "https://api.venue.example/rich_text?id=" + item.id)
                startActivity(intent)
            }
            "11" -> {
                startActivity(Intent(mContext, MallMainActivity::class.java))
            }
        }
    }

    // Sets up the centre banner with images only, with no video or indicator handling, and clicks
    // go through the same handler as the top banner.
    override fun setADBanner(data: List<BannerData>?) {
        data?.let {
            mBannerAd.setBannerData(R.layout.banner_home_ad_center, it)
            mBannerAd.loadImage { banner, m, view, i ->
                val item = m as BannerData
                val mIvImage = view.findViewById<ImageView>(R.id.mImage)
                showImage(mContext, mIvImage, item.image_url)
            }
            mBannerAd.setOnItemClickListener { banner, data, view, i ->
                setADClick(data as BannerData)
            }
        }
    }

    override fun setStadiumTypes(data: List<StadiumType>?) {
        data?.let {
            // Fills the shared stadiumTypeList again and puts an "all types" entry with id 0 at
            // the front. The type popup, which is built elsewhere, can offer that entry.
            stadiumTypeList.clear()
            stadiumTypeList.addAll(it)
            stadiumTypeList.add(0, StadiumType(0, "全部类型", "", "", true))
            // The menu pages are built from the server list it, not from stadiumTypeList, so the
            // grid never shows the "all types" entry. averageAssignFixLength(10) makes the groups,
            // and each one is wrapped as one banner page.
            val data = it.averageAssignFixLength(10).map { HomeMenuBannerData(it) }
            mMenu.setBannerData(R.layout.banner_home_menu, data)
            mMenu.loadImage { banner, m, view, i ->
                val layoutManager = GridLayoutManager(mContext, 5)
                layoutManager.orientation = RecyclerView.VERTICAL
                val mRv = view.findViewById<RecyclerView>(R.id.mRv)
                mRv.isNestedScrollingEnabled = false
                mRv.layoutManager = layoutManager
                val item = m as HomeMenuBannerData
                val adapter = HomeMenuAdapter(mContext, item.list)
                mRv.adapter = adapter
                // Type id 19 opens the parenting venue list. Every other type opens the general
                // list, and both receive the current city and the picked type.
                adapter.setOnRecyclerViewItemClickListener { itemView, position ->
                    val intent = if (adapter.getItem(position).id == 19) {
                        Intent(mContext, StadiumListForParentingActivity::class.java)
                    } else {
                        Intent(mContext, StadiumListActivity::class.java)
                    }
                    if (mLocationCode == null) mLocationCode = "0"
                    intent.putExtra("city_code", mLocationCode)
                    intent.putExtra("city_name", mTvSortCity.text)
                    intent.putExtra("stadium_type", adapter.getItem(position))
                    startActivity(intent)
                }
            }
        }
        // Stops the pull-to-refresh spinner even when data is null. That makes this the callback
        // that ends a refresh.
        mSwipeRefresh.isRefreshing = false
    }

    // Replaces the venue list with the first page for the current filters, then calls reset on the
    // list view.
    override fun refreshStadiums(data: List<Stadium>?) {
        mAdapter.reSetData(data)
        mRv.reset()
    }

    // A null or empty page marks the end of the list. Otherwise the page is appended and the
    // load-more state is completed.
    override fun loadMoreStadiums(data: List<Stadium>?) {
        if (data.isNullOrEmpty()) mRv.noMoreLoading()
        else {
            mAdapter.addData(data)
            mRv.loadMoreComplete()
        }
    }

    override fun showLuckDraw(show: Boolean) {
        mViewLuckyDraw.setVisiable(show)
    }

    // Offers a retry after a failed load. Confirming shows loading and fetches the home data again
    // for the current location code.
    override fun loadError() {
        XPopup.Builder(mContext)
                .asCustom(ShowConfirmPopupWin("网络解析出错，是否重新获取数据？", "温馨提示", mContext) {
                    showLoading()
                    mPresenter.getHomeData(mLocationCode)
                }).show()
    }

    // Dagger fills in mPresenter, and then the presenter gets this fragment as its view. This has
    // to happen before any presenter call.
    override fun injectComponent() {
        DaggerStadiumListComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        mPresenter.mView = this
    }

    @SuppressLint("CheckResult")
    private fun getPermissions() {
        // RxPermissions sends a single Boolean that is true only if all three permissions were
        // granted.
        RxPermissions(mContext as Activity).request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
        ).subscribe {
            if (it) {
                // This fragment is the location listener, so the fix arrives in onLocationChanged,
                // which loads the home data and so ends the loading state shown here.
                locationClient = ALocationClientFactory.createLocationClient(mContext, ALocationClientFactory.createDefaultOption(), this)
                locationClient.startLocation()
                showLoading()
            } else {
                // When permissions are denied, the dialog cannot be cancelled. Dismissing it loads
                // the home data with mLocationCode as it stands, which is the saved code or "0".
                AlertDialog.Builder(mContext)
                        .setTitle("提醒")
                        .setMessage("权限被拒绝，请在设置里面开启定位权限，若无定位权限无法正常使用")
                        .setCancelable(false)
                        .setNegativeButton("知道了") { dialog, which ->
                            mPresenter.getHomeData(mLocationCode)
                        }.show()
            }
        }
    }

    // Assigned only after the location permissions are granted. Until then any unchecked access
    // throws.
    lateinit var locationClient: AMapLocationClient
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // Stops updates on every callback, so each startLocation yields one fix.
        locationClient.stopLocation()
        if (aMapLocation != null && aMapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {

            mTvSortCity.text = aMapLocation.city
            // Replaces the last two digits of the adCode with "00". For example, "440305" becomes
            // "4403" plus "00", which gives "440300".
            mLocationCode = "${aMapLocation.adCode.substring(0, aMapLocation.adCode.length - 2)}00"
            mCity = LocatedCity(mTvSortCity.text.toString(), aMapLocation.province, mLocationCode)
            // The picker is told the located city, and any exception from it is ignored so the
            // rest of the setup still runs.
            try {
                CityPicker.getInstance().locateComplete(LocatedCity(mTvSortCity.text.toString(), aMapLocation.province, mLocationCode), CityPicker.LOCATE_SUCCESS);
            } catch (e: Exception) { // 空
            }
            // Saves the city so that initView can restore it on the next launch before any new fix
            // arrives.
            SharedPreferenceUtil.getInstance().save("city_code", mLocationCode)
            SharedPreferenceUtil.getInstance().save("city_name", mTvSortCity.text.toString())
            SharedPreferenceUtil.getInstance().save("city_latitude", aMapLocation.latitude.toString())
            SharedPreferenceUtil.getInstance().save("city_longitude", aMapLocation.longitude.toString())
            mPresenter.getHomeData(mLocationCode)
        } else {
            // On a failed fix the user can retry, which restarts location with the same listener,
            // or cancel, which loads the home data with "0" instead of a saved code.
            AlertDialog.Builder(mContext)
                    .setTitle("定位失败")
                    .setMessage("是否重新发起定位？")
                    .setCancelable(false)
                    .setNegativeButton("取消") { dialog, which ->
                        mPresenter.getHomeData("0")
                    }
                    .setPositiveButton("确定") { dialog, which ->
                        locationClient.startLocation()
                    }.show()
        }
    }

    private fun initView() {
        mSwipeRefresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        mSwipeRefresh.setOnRefreshListener(this)
        // The offset is 0 only while the app bar is fully expanded and goes negative as it
        // collapses. Pull to refresh is therefore enabled only at the top.
        mAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            mSwipeRefresh.isEnabled = verticalOffset >= 0
        })

        mLlSortCity.setOnClickListener {
            showCitySelect()
        }
        mRlSearch.setOnClickListener {
            val intent = Intent(mContext, SearchStadiumActivity::class.java)
            intent.putExtra("city_code", mLocationCode)
            intent.putExtra("city_name", mTvSortCity.text.toString())
            startActivity(intent)
        }

        mAdapter = HomeStadiumAdapter(mContext, mutableListOf())
        mRv.setVLinerLayoutManager()
        mRv.setEmptyView(mNsView)
        mRv.adapter = mAdapter
        mAdapter.setOnRecyclerViewItemClickListener { itemView, position ->
            val intent = Intent(mContext, StadiumDetailActivity::class.java)
            intent.putExtra("stadium_id", mAdapter.getItem(position).id)
            startActivity(intent)
        }
        // Each load-more request sends the current sort, type and location, so it continues the
        // list that the last refresh produced.
        mRv.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mPresenter.loadMoreStadiumData(mPriceSort, mScoreSort, mLocationCode, mStadiumTypeId)
            }
        })

        // A saved name and a saved code are restored separately, and each one only if it is
        // non-empty.
        val cityCode = SharedPreferenceUtil.getInstance().get("city_code")
        val cityName = SharedPreferenceUtil.getInstance().get("city_name")
        if (!cityName.isNullOrEmpty()) {
            mTvSortCity.text = cityName
        }
        if (!cityCode.isNullOrEmpty()) {
            mLocationCode = cityCode
        }
    }

    private fun showCitySelect() {
        CityPicker.getInstance()
                .setFragmentManager(fragmentManager)
                .enableAnimation(true)
                .setAnimationStyle(R.style.DefaultCityPickerAnimation)
                .setLocatedCity(mCity)
                .setOnPickListener(object : OnPickListener {
                    override fun onLocate() {
                        // Restarts location if the client already exists. If not, it goes through
                        // the permission flow, which creates the client.
                        if (::locationClient.isInitialized) locationClient.startLocation()
                        else getPermissions()
                    }

                    // The city's districts are looked up by the first four characters of its code,
                    // so "440300" uses the key "4403". With no districts, the city itself is
                    // chosen. Otherwise a district popup chooses the area_id. Both paths save the
                    // choice and refresh only the venue list.
                    override fun onPick(position: Int, data: City?) {
                        data?.let { city ->
                            val districts = mDistricts[city.code.substring(0, 4)]
                            if (districts.isNullOrEmpty()) {
                                mTvSortCity.text = city.name
                                SharedPreferenceUtil.getInstance().save("city_code", city.code)
                                SharedPreferenceUtil.getInstance().save("city_name", city.name)
                                mLocationCode = city.code
                                mPresenter.refreshStadiumData(mPriceSort, mScoreSort, mLocationCode, mStadiumTypeId)
                            } else {
                                XPopup.Builder(mContext).asCustom(SelectDistrictPopupWin(mContext as AppCompatActivity, city, districts) {
                                    mTvSortCity.text = it.name
                                    SharedPreferenceUtil.getInstance().save("city_code", it.area_id)
                                    SharedPreferenceUtil.getInstance().save("city_name", it.name)
                                    mLocationCode = it.area_id
                                    mPresenter.refreshStadiumData(mPriceSort, mScoreSort, mLocationCode, mStadiumTypeId)
                                }).show()
                            }
                        }
                    }
                }).show()
    }

    // Pauses every player through the shared VideoViewManager while the fragment is not in the
    // foreground.
    override fun onPause() {
        VideoViewManager.instance().pause()
        super.onPause()
    }

    // Releases all players and destroys the location client, but only if permissions ever created
    // it.
    override fun onDestroy() {
        VideoViewManager.instance().release()
        if (::locationClient.isInitialized) locationClient.onDestroy()
        super.onDestroy()
    }

    // Resumes the shared players when the fragment comes back to the foreground.
    override fun onResume() {
        VideoViewManager.instance().resume()
        super.onResume()
    }

    // Showing or hiding a fragment does not call onPause or onResume, so the banner videos are
    // paused and resumed here instead.
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            mTopBannerView.forEach {
                it.value.pause()
            }
        } else {
            mTopBannerView.forEach {
                it.value.resume()
            }
        }
    }
}
