/*
 * Binds a phone number to the account identified by the "key" string passed in the intent. The
 * user requests a verification code through the presenter, which then drives the code button's
 * countdown through setTextViewDownCount and setYzmBtnEnable. Confirm checks that both fields are
 * filled, then sends the key, phone and code to bind. On success, bindSuccess posts an event,
 * closes this screen and opens the main screen with the new-user flag.
 */
package cn.elbenex.zhendong.ui.activity.login

import android.os.Bundle
import android.widget.Toast

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.event.FinishLoginActivityEvent
import cn.elbenex.zhendong.presenter.BindPhonePresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerBindPhoneComponent
import cn.elbenex.zhendong.presenter.view.BindPhoneView
import cn.elbenex.zhendong.ui.activity.MainActivity

import kotlinx.android.synthetic.main.activity_bind_phone.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

/**
 * Desc: 绑定手机号
 */
class BindPhoneActivity : BaseMvpActivity<BindPhonePresenter>(), BindPhoneView{

    /**
     * Holds the "key" extra read in initView, which is sent unchanged with the bind request.
     */
    private var mKey: String = ""

    override fun injectComponent() {
        DaggerBindPhoneComponent.builder()
                .activityComponent(mActivityComponent).build().inject(this)
        mPresenter.mView = this
    }

    override fun getLayoutResId(): Int = R.layout.activity_bind_phone

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        mKey = intent.getStringExtra("key")
        mTvDownCount.setOnClickListener {
            // A code is requested only for a non-empty phone field, and focus then moves to the
            // code field for entry.
            if (mEtAccount.isEmpty()) {
                Toast.makeText(this, "手机号码不能为空！", Toast.LENGTH_SHORT).show()
            } else {
                mPresenter.getYzm(mEtAccount.text.toString())
                mEtYzm.requestFocus()
            }
        }

        mBtnConfirm.setOnClickListener {
            // The phone field is checked before the code field, so only the first missing value is
            // reported.
            if (mEtAccount.isEmpty()) {
                Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show()
            } else if (mEtYzm.isEmpty()) {
                Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show()
            } else {
                mPresenter.bind(mKey, mEtAccount.text.toString(), mEtYzm.text.toString())
            }
        }
    }

    override fun setTextViewDownCount(second : String) {
        mTvDownCount.text = second
    }

    /**
     * Enabling resets the label to its default text. Disabling changes only the enabled state and
     * leaves any countdown text in place.
     */
    override fun setYzmBtnEnable(enable: Boolean) {
        if (enable) {
            mTvDownCount.text = "获取验证码"
            mTvDownCount.isEnabled = true
        } else {
            mTvDownCount.isEnabled = false
        }
    }

    override fun bindSuccess(isNewUser: Boolean) {
        // The event is posted on the default EventBus before this screen finishes, so its
        // subscribers can react. The main screen is then started with isNewUser passed as an
        // extra.
        EventBus.getDefault().post(FinishLoginActivityEvent())
        finish()
        startActivity<MainActivity>("isNewUser" to isNewUser)
    }
}
