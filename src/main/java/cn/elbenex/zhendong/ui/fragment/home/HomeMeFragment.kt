/*
 * Shows the signed-in user's profile header, a grid of shortcut menus and pull-to-refresh, all
 * drawn from the cached UserUtil.user. The injected presenter loads user data and reports back
 * through initView(success). Success marks the fragment initialised, renders the cache and may
 * show a gift popup. Failure offers a retry dialog. Afterwards, showing or resuming the fragment
 * re-renders from the cache, while a first show before any success triggers the load. Header and
 * menu clicks open other activities.
 */
package cn.elbenex.zhendong.ui.fragment.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.view.View

import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.HomeMeMenu
import cn.elbenex.zhendong.presenter.HomeMePresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerHomeMeComponent
import cn.elbenex.zhendong.presenter.view.HomeMeView
import cn.elbenex.zhendong.ui.activity.about_us.AboutUsActivity
import cn.elbenex.zhendong.ui.activity.course.MyCourseActivity
import cn.elbenex.zhendong.ui.activity.new_mall.MallFXWebActivity
import cn.elbenex.zhendong.ui.activity.news.MyNewsActivity
import cn.elbenex.zhendong.ui.activity.stadium.MyCollectStadiumActivity
import cn.elbenex.zhendong.ui.activity.stadium.MyCouponActivity
import cn.elbenex.zhendong.ui.activity.stadium.StadiumOrderActivity
import cn.elbenex.zhendong.ui.activity.user.AccountManagerActivity
import cn.elbenex.zhendong.ui.activity.user.AppointmentListActivity
import cn.elbenex.zhendong.ui.activity.user.FanAndFollowListActivity
import cn.elbenex.zhendong.ui.activity.user.GameSignUpRecordActivity
import cn.elbenex.zhendong.ui.activity.user.IntegralRecordActivity
import cn.elbenex.zhendong.ui.activity.user.MotionRecordActivity
import cn.elbenex.zhendong.ui.activity.user.MyGiftActivity
import cn.elbenex.zhendong.ui.activity.user.RechargeCenterActivity
import cn.elbenex.zhendong.ui.activity.user.UpdateUserMsgActivity
import cn.elbenex.zhendong.ui.activity.user.WalletActivity
import cn.elbenex.zhendong.ui.activity.user.WithdrawActivity
import cn.elbenex.zhendong.ui.adapter.HomeMeMenuAdapter
import cn.elbenex.zhendong.utils.showRoundImage
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin
import cn.elbenex.zhendong.widgets.popwin.ShowNewGiftPopupWin

import kotlinx.android.synthetic.main.fragment_home_me2.*

import org.jetbrains.anko.startActivity

class HomeMeFragment : BaseMvpFragment<HomeMePresenter>(), HomeMeView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Becomes true only in the success branch of initView(success) and never resets. It decides
     * whether showing or resuming re-renders the cache or asks the presenter to load.
     */
    private var mIsInit: Boolean = false

    override fun onRefresh() {
        // Pull-to-refresh passes false to getUserMsg, while the retry dialog and the first show
        // use the default argument.
        mPresenter.getUserMsg(false)
    }

    override fun initView(success: Boolean) {
        // The spinner is stopped on both outcomes, so a failed refresh does not leave it running.
        mSwipeRefresh.isRefreshing = false
        if (success) {
            mIsInit = true
            // The no-argument overload reads whatever UserUtil.user holds now, so the presenter
            // must have updated it before calling back.
            initView()
            //新礼品通知
            if (UserUtil.user?.has_new_gift == 1) showHasNewGift()
        } else {
            // On failure mIsInit stays false, and confirming the dialog repeats the same load,
            // which reports back here again.
            XPopup.Builder(mContext)
                    .asCustom(ShowConfirmPopupWin("是否重新获取数据？", "温馨提示", mContext) {
                        mPresenter.getUserMsg()
                    })
                    .show()
        }
    }

    override fun showHasNewGift() {
        XPopup.Builder(mContext)
                .asCustom(ShowNewGiftPopupWin(mContext))
                .show()
    }

    override fun injectComponent() {
        // Fills mPresenter through Dagger, so it must run before any mPresenter call in the
        // refresh, show or resume paths.
        DaggerHomeMeComponent.builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        // Links the presenter back to this view so its callbacks reach initView(success) and
        // showHasNewGift().
        mPresenter.mView = this
    }

    override fun getLayoutResId(): Int = R.layout.fragment_home_me2

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The views are wired here rather than in the render path, so the menu grid and refresh
        // listener are built once per created view.
        mSwipeRefresh.setOnRefreshListener(this)
        mSwipeRefresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        initMenu()
    }

    private fun initMenu() {
        // Four columns hold the twelve entries below as three rows.
        val manager = GridLayoutManager(mContext, 4)
        mRvMenu.layoutManager = manager
        // Lets the grid scroll with its parent instead of handling nested scroll gestures itself.
        mRvMenu.isNestedScrollingEnabled = false
        val menus = ArrayList<HomeMeMenu>()

        menus.add(HomeMeMenu("我的卡券", R.drawable.ic_menu_coupon, MyCouponActivity::class.java))
        menus.add(HomeMeMenu("充值中心", R.drawable.ic_menu_recharge_center, RechargeCenterActivity::class.java))
        menus.add(HomeMeMenu("我的礼品", R.drawable.ic_menu_gift, MyGiftActivity::class.java))
        menus.add(HomeMeMenu("我的报名", R.drawable.ic_menu_my_apply, GameSignUpRecordActivity::class.java))

        menus.add(HomeMeMenu("场馆收藏", R.drawable.ic_menu_collect, MyCollectStadiumActivity::class.java))
        menus.add(HomeMeMenu("我的资讯", R.drawable.ic_menu_news, MyNewsActivity::class.java))
        menus.add(HomeMeMenu("我的积分", R.drawable.ic_menu_integration, IntegralRecordActivity::class.java))
        menus.add(HomeMeMenu("运动记录", R.drawable.ic_menu_motion, MotionRecordActivity::class.java))
        menus.add(HomeMeMenu("账户管理", R.drawable.ic_menu_account, AccountManagerActivity::class.java))
        menus.add(HomeMeMenu("我的课程", R.drawable.ic_menu_class, MyCourseActivity::class.java))
        menus.add(HomeMeMenu("关于我们", R.drawable.ic_menu_about_us, AboutUsActivity::class.java))
        menus.add(HomeMeMenu("场馆订单", R.drawable.ic_menu_stadium_order, StadiumOrderActivity::class.java))

        val adapter = HomeMeMenuAdapter(mContext, menus)
        mRvMenu.adapter = adapter
        adapter.setOnRecyclerViewItemClickListener(object : BaseRvAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Login is checked at click time. The position indexes the same list handed to the
                // adapter, so entry order here is the display order.
                if (UserUtil.user == null)
                    showToast("请登录")
                else
                    startActivity(Intent(mContext, menus[position].clazz))
            }
        })
    }

    /**
     * For example, hidden=false with mIsInit=false starts the user load. hidden=false with
     * mIsInit=true checks for a new gift and re-renders. hidden=true also re-renders, because the
     * else branch covers it too.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden && mIsInit)
            mPresenter.getHasNewGift()
        if (!hidden && !mIsInit) {
            mPresenter.getUserMsg()
        } else {
            initView()
        }
    }

    override fun onResume() {
        // Before the first successful load there is nothing cached to draw, so resuming does
        // nothing extra.
        if (mIsInit) {
            initView()
        }
        super.onResume()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        val user = UserUtil.user
        // With no user nothing is updated and setListener() is skipped, so the header stays
        // unwired until a user is cached.
        if (user != null) {
            showRoundImage(mContext, mImgHead, user.avatar)
            mTvName.text = user.nickname
            mTvPhone.text = when {
                user.phone.isEmpty() -> ""
                // An 11-character number keeps its first three and last four characters, so
                // "12345678901" becomes "123****8901". Other lengths are shown unmasked.
                user.phone.length == 11 -> user.phone.replaceRange(3, 7, "****")
                else -> user.phone
            }
            // The follow label uses focus_count and the fan label uses follow_count.
            mTvFollow.text = "关注（" + user.focus_count + "）"
            mTvFan.text = "粉丝（" + user.follow_count + "）"
            mTvBalance.text = user.totalMoney.toString()
            mTvJifen.text = user.integral.toString()

            // Runs on every render, but each setOnClickListener replaces the previous listener, so
            // repeated calls do not stack handlers.
            setListener()
        }
    }

    private fun setListener() {
        //商城
        mFlMall.setOnClickListener {
            startActivity(Intent(mContext, MallFXWebActivity::class.java))
        }
        //预约
        mFlAppoint.setOnClickListener {
            startActivity(Intent(mContext, AppointmentListActivity::class.java))
        }
        //提现
        mLWithDraw.setOnClickListener {
            startActivity(Intent(mContext, WithdrawActivity::class.java))
        }
        //钱包
        mBtnWallet.setOnClickListener {
            startActivity(Intent(mContext, WalletActivity::class.java))
        }
        //关注列表
        mTvFollow.setOnClickListener {
            val intent = Intent(mContext, FanAndFollowListActivity::class.java)
            intent.putExtra("type", 2)//type表示当前关注
            startActivity(intent)
        }
        //粉丝列表
        mTvFan.setOnClickListener {
            val intent = Intent(mContext, FanAndFollowListActivity::class.java)
            intent.putExtra("type", 1)//type表示当前粉丝
            startActivity(intent)
        }
        //修改头像
        mImgHead.setOnClickListener {
            // The login is checked again at click time, because the cached user may be cleared
            // after the listener was set.
            if (UserUtil.user != null)
                mContext.startActivity<UpdateUserMsgActivity>()
            else
                showToast("请登录！")
        }
    }

}
