/*
 * Shows a user's profile page. onCreate reads the "id" extra and asks the presenter for that
 * user's data, and the presenter calls back initView(data). A non-null result is kept in mUserInfo
 * and fills the header, the three tabbed fragments and the click handlers, while null offers a
 * retry popup. Follow and unfollow clicks go to the presenter, whose success callbacks flip
 * is_follow and restyle the button.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.UserInfo
import cn.elbenex.zhendong.presenter.PersonalInfoPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerPersonalInfoComponent
import cn.elbenex.zhendong.presenter.view.PersonalInfoView
import cn.elbenex.zhendong.ui.adapter.TabFragmentPagerAdapter
import cn.elbenex.zhendong.ui.fragment.personal_info.ArticleFragment
import cn.elbenex.zhendong.ui.fragment.personal_info.CourseFragment
import cn.elbenex.zhendong.ui.fragment.personal_info.UserInfoFragment
import cn.elbenex.zhendong.utils.showImage
import cn.elbenex.zhendong.utils.showRoundImage
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin
import kotlinx.android.synthetic.main.activity_personal_information.*

class PersonalInformationActivity : BaseMvpActivity<PersonalInfoPresenter>(), PersonalInfoView {

    // Stays -1 when the intent has no "id" extra, and is then passed to the presenter unchanged.
    private var mUserId: Int = -1

    // Set only by initView(data) on a non-null result, so every method that reads it must not run
    // before a successful load.
    private lateinit var mUserInfo: UserInfo

    override fun focusSuccess() {
        // The follow button's click handler reads is_follow, 1 meaning followed, to choose between
        // cancelFocus and focus.
        mUserInfo.is_follow = 1
        mBtnFollow.text = "已关注"
        mBtnFollow.setNormalColor(Color.WHITE)
        mBtnFollow.setTextColor(resources.getColor(R.color.colorPrimary))
    }

    override fun cancelFocusSuccess() {
        mUserInfo.is_follow = 0
        mBtnFollow.text = "关注"
        mBtnFollow.setNormalColor(Color.TRANSPARENT)
        mBtnFollow.setTextColor(Color.WHITE)
    }

    override fun initView(data: UserInfo?) {
        if (data != null) {
            mUserInfo = data
            initView()
        } else {
            // The confirm action repeats getUserMsg with the same mUserId, so each retry ends up
            // back in this method.
            XPopup.Builder(this)
                    .asCustom(ShowConfirmPopupWin(
                            "网络解析出错，是否重新获取数据？",
                            "温馨提示",
                            this
                    ) { mPresenter.getUserMsg(mUserId) }).show()
        }
    }

    override fun injectComponent() {
        DaggerPersonalInfoComponent.builder()
                .activityComponent(mActivityComponent).build().inject(this)
        // Hands this view to the injected presenter so its callbacks reach this activity.
        mPresenter.mView = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUserId = intent.getIntExtra("id", -1)
        mPresenter.getUserMsg(mUserId)
    }

    override fun getLayoutResId(): Int = R.layout.activity_personal_information

    private fun initView() {
        showRoundImage(mImgHead, mUserInfo.avatar)
        showImage(mImgUserBg, mUserInfo.background_image)
        mTvName.text = mUserInfo.nickname
        // Only recommend_status 3 counts as verified; any other value shows as not verified.
        mTvVerifyState.text = if (mUserInfo.recommend_status == 3) "已实名认证" else "未认证"
        // Only the chosen branch's apply runs, styling the button and returning the string as its
        // text; is_follow 1 gives a white background with primary-coloured text.
        mBtnFollow.text = if (mUserInfo.is_follow == 1) "已关注".apply {
            mBtnFollow.setNormalColor(Color.WHITE)
            mBtnFollow.setTextColor(resources.getColor(R.color.colorPrimary))
        } else "关注".apply {
            mBtnFollow.setNormalColor(Color.TRANSPARENT)
            mBtnFollow.setTextColor(Color.WHITE)
        }
        mTvFan.text = mUserInfo.follow_count.toString()
        mTvFollow.text = mUserInfo.focus_count.toString()
        mTvPlayTimes.text = mUserInfo.play_amount ?: "0"

        // 初始化资料系列fragment
        val list = arrayListOf<Fragment>()
        val bundle = Bundle()
        bundle.putParcelable("user", mUserInfo)
        list.add(UserInfoFragment())
        list.add(CourseFragment())
        list.add(ArticleFragment())
        // All three fragments share one Bundle holding mUserInfo under "user".
        for (fragment in list) fragment.arguments = bundle
        mViewPager.adapter = TabFragmentPagerAdapter(
                list, supportFragmentManager)
        mViewPager.offscreenPageLimit = 3
        mTabLayout.setupWithViewPager(mViewPager)
        // Any tabs setupWithViewPager made are dropped and replaced by three fixed titles, in the
        // same order as the fragment list.
        mTabLayout.removeAllTabs()
        mTabLayout.addTab(mTabLayout.newTab().setText("资料"))
        mTabLayout.addTab(mTabLayout.newTab().setText("视频"))
        mTabLayout.addTab(mTabLayout.newTab().setText("帖子"))

        mLlFan.setOnClickListener {
            val intent = Intent(this, FanAndFollowListActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
        mLlFollow.setOnClickListener {
            val intent = Intent(this, FanAndFollowListActivity::class.java)
            intent.putExtra("type", 2)
            startActivity(intent)
        }

        mBtnFollow.setOnClickListener {
            // Uses the cached is_follow, which changes only in the success callbacks.
            if (mUserInfo.is_follow == 1) mPresenter.cancelFocus(mUserId)
            else mPresenter.focus(mUserId)
        }
    }

}
