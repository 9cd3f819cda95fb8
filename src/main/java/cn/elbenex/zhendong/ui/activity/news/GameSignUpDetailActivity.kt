/*
 * Shows one game's sign-up details and lets the user pick a city and then a club, move on to the
 * pay screen, or phone the organiser. The game is looked up by the intent's "id" extra, which
 * defaults to 0. onCreate asks the presenter for data, and the presenter answers through
 * setDataToView. A null answer offers a retry; otherwise the detail is stored in mDetail, mIsInit
 * is set and initView builds the screen. After that, each onResume asks for the data again with a
 * second argument of true, and refreshView updates only the sign-up button.
 */
package cn.elbenex.zhendong.ui.activity.news

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.CityClub
import cn.elbenex.zhendong.data.entity.GameDetail
import cn.elbenex.zhendong.presenter.GameSignUpDetailPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerGameSignUpDetailComponent
import cn.elbenex.zhendong.presenter.view.GameSignUpDetailView
import cn.elbenex.zhendong.utils.showImage
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin

import com.tbruyelle.rxpermissions2.RxPermissions
import com.transitionseverywhere.AutoTransition
import com.transitionseverywhere.TransitionManager
import com.zzhoujay.richtext.RichText

import kotlinx.android.synthetic.main.activity_game_sign_up_detail.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class GameSignUpDetailActivity : BaseMvpActivity<GameSignUpDetailPresenter>(), GameSignUpDetailView {

    override fun injectComponent() {
        // Injection fills mPresenter, and the presenter gets this activity as its view so its
        // callbacks reach setDataToView and refreshView.
        DaggerGameSignUpDetailComponent.builder().activityComponent(mActivityComponent)
                .build().inject(this)
        mPresenter.mView = this
    }

    override fun setDataToView(data: GameDetail?) {
        // On a null result, confirming the popup repeats the same request, so the user can retry
        // any number of times.
        if (data == null) {
            XPopup.Builder(this).asCustom(ShowConfirmPopupWin("网络解析出错，是否重新获取数据？",
                    "温馨提示", this) {
                mPresenter.getData(intent.getIntExtra("id", 0))
            }).show()
        } else {
            // mIsInit is set only here, so onResume does not reload before the first load
            // succeeds.
            mIsInit = true
            mDetail = data
            initView()
        }
    }

    /**
     * Stays unset until data first arrives; onDestroy checks this before using it.
     */
    private lateinit var mDetail: GameDetail
    /**
     * Chosen from mDetail.city; changing the city clears mSelectMatchClub.
     */
    var mSelectCityClub: CityClub? = null // 选择城市
    /**
     * Chosen from mSelectCityClub.match_club, so it always belongs to the current city or is null.
     */
    var mSelectMatchClub: CityClub.MatchClub? = null // 选择俱乐部
    private var mIsInit = false

    @SuppressLint("SetTextI18n")
    override fun refreshView(data: GameDetail?) {
        if (data != null) {
            // Clickable is turned off first so that only status 0 turns it back on.
            mTvSignUp.isClickable = false
            // Shows free places over the limit, for example a limit of 50 with 12 taken gives
            // "(38/50)".
            val mark = "(${data.number_limitation - data.over_number}/${data.number_limitation})"
            when (data.application_status) {
                0 -> {
                    mTvSignUp.text = "立即报名$mark"
                    mTvSignUp.isClickable = true
                }
                1 -> {
                    mTvSignUp.text = "报名未开始"
                    mTvSignUp.setBackgroundColor(resources.getColor(R.color.black9))
                }
                2 -> {
                    mTvSignUp.text = "报名结束"
                    mTvSignUp.setBackgroundColor(resources.getColor(R.color.black9))
                }
                3 -> {
                    mTvSignUp.text = "人数已满$mark"
                    mTvSignUp.setBackgroundColor(resources.getColor(R.color.black9))
                }
                4 -> {
                    mTvSignUp.text = "已报名$mark"
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        showImage(mImageCover, mDetail.cover)
        mTvTitle.text = mDetail.name
        RichText.fromHtml(mDetail.introduce).bind(mDetail).into(mTvContent)
        mTvSignUpStartTime.text = "报名开始时间：${mDetail.start_application_date}"
        mTvSignUpEndTime.text = "报名截止时间：${mDetail.end_application_date}"
        mTvStartTime.text = "比赛开始时间：${mDetail.start_date}"
        mTvEndTime.text = "比赛截止时间：${mDetail.end_date}"
        mTvValue.text = "￥${mDetail.price}"
        mTvSignUp.setOnClickListener {
            startActivity<GameSignUpPayActivity>(
                    "data" to mDetail,
                    "selectCity" to mSelectCityClub,
                    "selectClub" to mSelectMatchClub)
        }
        // setOnClickListener above makes the view clickable, so it must be turned off after that
        // call and not before. Only status 0 turns it back on. The status branches repeat those in
        // refreshView.
        mTvSignUp.isClickable = false
        val mark = "(${mDetail.number_limitation - mDetail.over_number}/${mDetail.number_limitation})"
        when (mDetail.application_status) {
            0 -> {
                mTvSignUp.text = "立即报名$mark"
                mTvSignUp.isClickable = true
            }
            1 -> {
                mTvSignUp.text = "报名未开始"
                mTvSignUp.setBackgroundColor(resources.getColor(R.color.black9))
            }
            2 -> {
                mTvSignUp.text = "报名结束"
                mTvSignUp.setBackgroundColor(resources.getColor(R.color.black9))
            }
            3 -> {
                mTvSignUp.text = "人数已满$mark"
                mTvSignUp.setBackgroundColor(resources.getColor(R.color.black9))
            }
            4 -> {
                mTvSignUp.text = "已报名$mark"
            }
        }
        // Picking a city clears the club fields and the club choice. The address row is hidden
        // with an animated transition, so no club from another city stays selected.
        mFlSelectCity.setOnClickListener {
            AlertDialog.Builder(this)
                    .setTitle("选择所在城市")
                    .setItems(mDetail.city.map { it.name }.toTypedArray(), { _, i ->
                        mSelectCityClub = mDetail.city.get(i)
                        mTvCity.text = mSelectCityClub?.name
                        mTvClub.text = ""
                        mTvLocation.text = ""
                        TransitionManager.beginDelayedTransition(mLlContent, AutoTransition())
                        mLlClubAddress.setVisiable(false)
                        mSelectMatchClub = null
                    }).show()
        }
        mFlSelectClub.setOnClickListener {
            // The club list comes from the selected city, so a city must be chosen first.
            if (mSelectCityClub == null) {
                toast("请先选择所在城市！")
                return@setOnClickListener
            }
            AlertDialog.Builder(this)
                    .setTitle("选择所在俱乐部")
                    .setItems(mSelectCityClub!!.match_club.map { it.name }.toTypedArray(), { _, i ->
                        mSelectMatchClub = mSelectCityClub!!.match_club.get(i)
                        mTvClub.text = mSelectMatchClub?.name
                        mTvLocation.text = mSelectMatchClub?.address
                        TransitionManager.beginDelayedTransition(mLlContent, AutoTransition())
                        // The address row is shown only once a club is chosen.
                        mLlClubAddress.setVisiable(true)
                    }).show()
        }
        mFlCallPhone.setOnClickListener { callPhone() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request runs after super.onCreate, which needs injection to have filled mPresenter
        // by then.
        mPresenter.getData(intent.getIntExtra("id", 0))
    }

    override fun getLayoutResId(): Int = R.layout.activity_game_sign_up_detail

    /**
     * Reads mDetail, so it is only reachable through the listener that initView sets.
     */
    private fun callPhone() {
        XPopup.Builder(this).asCustom(
                ShowConfirmPopupWin("是否联系主办方：${mDetail.service_phone} ？",
                        "温馨提示", this) {
                    getPermissions(mDetail.service_phone)
                }).show()
    }

    @SuppressLint("CheckResult")
    private fun getPermissions(phoneNum: String) {
        val rxPermission = RxPermissions(this)
        // CALL_PHONE is requested at runtime. If granted, ACTION_CALL dials the number directly
        // with a "tel:" URI. If denied, a notice appears whose confirm action does nothing.
        rxPermission.request(Manifest.permission.CALL_PHONE).subscribe { t ->
            if (t!!) {
                val intent = Intent("android.intent.action.CALL", Uri.parse("tel:$phoneNum"))
                startActivity(intent)
            } else {
                XPopup.Builder(this).asCustom(ShowConfirmPopupWin("权限被拒绝，无法直接拨打电话。",
                        "温馨提示", this) {}).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This also runs on the first resume, before any data has loaded, but the check skips it
        // until setDataToView has succeeded.
        if (mIsInit) mPresenter.getData(intent.getIntExtra("id", 0), true)
    }

    override fun onDestroy() {
        // If the data never loaded, there is no RichText binding for mDetail to clear.
        if (::mDetail.isInitialized) {
            RichText.clear(mDetail)
        }
        super.onDestroy()
    }
}
