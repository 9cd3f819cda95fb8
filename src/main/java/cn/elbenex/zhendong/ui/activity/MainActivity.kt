/*
 * Sets up the app's home screen, which holds six fragments in one container behind a bottom tab
 * bar. A tab's selection index is passed to changeFragment, so the order of the tab items must
 * match the order of the fragments in mStack. On creation it also starts the step service and
 * makes several presenter requests. It shows either a new-user coupon popup after two seconds or,
 * through getAds and the showAds callback, an ad popup. It stays registered with EventBus until
 * onDestroy so that a ChangeToMainPage event can jump back to tab 2.
 */
package cn.elbenex.zhendong.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.widget.Toast

import cn.elbenex.baselibrary.common.AppManager
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.event.ChangeToMainPage
import cn.elbenex.zhendong.presenter.MainPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerMainComponent
import cn.elbenex.zhendong.presenter.view.MainView
import cn.elbenex.zhendong.ui.fragment.home.HomeCommunityFragment
import cn.elbenex.zhendong.ui.fragment.home.HomeCourseFragment
import cn.elbenex.zhendong.ui.fragment.home.HomeMapFragment
import cn.elbenex.zhendong.ui.fragment.home.HomeMeFragment
import cn.elbenex.zhendong.ui.fragment.home.HomeNewsFragment
import cn.elbenex.zhendong.ui.fragment.home.HomeReserveFragment
import cn.elbenex.zhendong.utils.step.StepService
import cn.elbenex.zhendong.widgets.SpecialTab
import cn.elbenex.zhendong.widgets.popwin.ShowAdsPopupWin
import cn.elbenex.zhendong.widgets.popwin.ShowNewUserCouponPopupWin

import com.taobao.sophix.SophixManager
import com.tbruyelle.rxpermissions2.RxPermissions

import java.util.Stack

import kotlinx.android.synthetic.main.activity_main.*

import me.majiajie.pagerbottomtabstrip.NavigationController
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Hosts six tab fragments in one container and switches between them by hiding and showing, so
 * each fragment keeps its state.
 */
class MainActivity : BaseMvpActivity<MainPresenter>(), MainView {

    /**
     * Holds the time of the last back press that showed the toast; starting at 0 means the first
     * press always shows it.
     */
    private var mExitTime: Long = 0
    /**
     * Assigned in initView, which onCreate runs before the EventBus registration, so
     * changeToMainPage never sees it unset.
     */
    private lateinit var mNavigationController: NavigationController
    /**
     * Used as an indexed list: entry i is the fragment shown for tab i, so its order must stay in
     * step with the addItem calls in initView.
     */
    private val mStack = Stack<Fragment>()

    /**
     * The lazy delegates make sure the same instance is added to the container and stored in
     * mStack.
     */
    private val mVideoFragment by lazy { HomeCourseFragment() }
    private val mMapFragment by lazy { HomeMapFragment() }
    private val mReserveFragment by lazy { HomeReserveFragment() }
    private val mNewsFragment by lazy { HomeNewsFragment() }
    private val mMeFragment by lazy { HomeMeFragment() }
    private val mCommunityFragment by lazy { HomeCommunityFragment() }

    override fun getLayoutResId() = R.layout.activity_main

    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        // The presenter reports back through mView, so showAds can only reach this activity after
        // this assignment.
        mPresenter.mView = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initFragment must come before initView, because initView selects tab 2 and
        // changeFragment reads mStack by that index.
        initFragment()
        initView()
        getPermissions()
        startService(Intent(this, StepService::class.java))
        mPresenter.getQiNiuToken()
        mPresenter.initDistricts(this)
        EventBus.getDefault().register(this)
        // The flag defaults to false when it is absent, so a missing extra leads to the ad request
        // instead of the coupon popup.
        if (intent.getBooleanExtra("isNewUser", false)) {
            mTab.postDelayed({
                XPopup.Builder(this).asCustom(ShowNewUserCouponPopupWin(this)).show()
            }, 2000)
        } else {
            mPresenter.getAds()
        }
        SophixManager.getInstance().queryAndLoadNewPatch()
    }

    private fun initFragment() {
        // Fragments restored after recreation are removed at once, before they make their views
        // and requests, so only the new ones below are shown.
        supportFragmentManager.beginTransaction().apply {
            for (fragment in supportFragmentManager.fragments) {
                if (fragment.id == R.id.mContainer) remove(fragment)
            }
        }.commitNow()
        // This is committed with commit() rather than commitNow(), so it is queued; the hide/show
        // transaction from changeFragment runs after it in order.
        val fm = supportFragmentManager.beginTransaction()
        fm.add(R.id.mContainer, mVideoFragment)
        fm.add(R.id.mContainer, mMapFragment)
        fm.add(R.id.mContainer, mReserveFragment)
        fm.add(R.id.mContainer, mNewsFragment)
        fm.add(R.id.mContainer, mMeFragment)
        fm.add(R.id.mContainer, mCommunityFragment)
        fm.commit()

        // These are indices 0 to 5, matching the six tab items in the same order.
        mStack.add(mVideoFragment)
        mStack.add(mMapFragment)
        mStack.add(mReserveFragment)
        mStack.add(mNewsFragment)
        mStack.add(mMeFragment)
        mStack.add(mCommunityFragment)
    }

    /**
     * Hides every fragment and then shows only the one at position. An index outside 0..5 throws.
     */
    private fun changeFragment(position: Int) {
        val fm = supportFragmentManager.beginTransaction()
        for (fragment in mStack) {
            // The target fragment is hidden here as well; the show below in the same transaction
            // leaves it as the only visible one.
            fm.hide(fragment)
        }
        fm.show(mStack[position])
        fm.commit()
    }

    private fun initView() {
        // Six items in the same order as mStack; only the third, at index 2, is marked main.
        mNavigationController = mTab.custom()
            .addItem(newItem(R.drawable.ic_home_video_gray, R.drawable.ic_home_video_red, "课程"))
            .addItem(newItem(R.drawable.ic_home_map_gray, R.drawable.ic_home_map_red, "搜索"))
            .addItem(newItem(R.drawable.ic_home_reserve_gray, R.drawable.ic_home_reserve_red, "首页", true))
            .addItem(newItem(R.drawable.ic_home_news_gray, R.drawable.ic_home_news_red, "资讯"))
            .addItem(newItem(R.drawable.ic_home_me_gray, R.drawable.ic_home_me_red, "我的"))
            .addItem(newItem(R.drawable.ic_home_community_gray, R.drawable.ic_home_community_red, "社区"))
            .build()

        mNavigationController.addSimpleTabItemSelectedListener(object : SimpleTabItemSelectedListener {
            override fun onSelected(index: Int, old: Int) {
                changeFragment(index)
            }
        })
        // Makes the middle tab, index 2, the starting page; changeToMainPage selects the same
        // index.
        mNavigationController.setSelect(2)
    }

    private fun newItem(drawable: Int, checkedDrawable: Int, text: String, isMain: Boolean = false): BaseTabItem {
        val tab = SpecialTab(this)
        tab.initialize(drawable, checkedDrawable, text)
        if (isMain) tab.setMain()
        return tab
    }


    @SuppressLint("CheckResult")
    private fun getPermissions() {
        // The subscriber receives a single true only when both permissions are granted.
        RxPermissions(this).request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
            .subscribe { b ->
                if (!b) {
                    // The dialog cannot be cancelled, and its only button exits the app, so the
                    // user cannot continue without the permissions.
                    AlertDialog.Builder(this).setTitle("提醒").setMessage("权限被拒绝，请在设置里开启相关权限。")
                        .setCancelable(false).setNegativeButton("知道了") { dialog, which ->
                            AppManager.instance.exitApp(this@MainActivity)
                        }.show()
                }
            }
    }

    override fun onBackPressed() {
        // Example: with mExitTime 0, a press at 10000 ms shows the toast and stores 10000; a press
        // at 11500 gives 1500, which is not above 2000, so the app exits, while a press at 12500
        // would show the toast again.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            val toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)
            toast.show()
            mExitTime = System.currentTimeMillis()
        } else {
            AppManager.instance.exitApp(this)
        }
    }

    override fun onDestroy() {
        // Unregistering here stops events from reaching an activity that is being destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * No thread mode is given, so this runs on whichever thread posts the event.
     */
    @Subscribe
    fun changeToMainPage(event: ChangeToMainPage) {
        mNavigationController.setSelect(2)
    }

    /**
     * Called by the presenter with the result of getAds, which onCreate requests only for users
     * who are not new.
     */
    override fun showAds(data: BannerData) {
        XPopup.Builder(this).asCustom(ShowAdsPopupWin(this, data)).show()
    }
}
