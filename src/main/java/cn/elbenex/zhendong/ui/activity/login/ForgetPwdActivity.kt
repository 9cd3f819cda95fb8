/*
 * Screen for resetting a forgotten password by account, verification code and new password. Click
 * handlers validate the inputs and pass them to the presenter. The presenter calls back through
 * the view methods to update the code button's countdown, re-enable it and report success. The
 * presenter's mView must point at this activity before those callbacks can arrive.
 */
package cn.elbenex.zhendong.ui.activity.login

import android.os.Bundle
import android.widget.Toast

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.presenter.ForgetPwdPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerForgetPwdComponent
import cn.elbenex.zhendong.presenter.view.ForgetPwdView
import kotlinx.android.synthetic.main.activity_forget_pwd.*

class ForgetPwdActivity : BaseMvpActivity<ForgetPwdPresenter>(), ForgetPwdView {

    override fun injectComponent() {
        DaggerForgetPwdComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        // The presenter reports back through this reference, so it must be set before getYzm or
        // forgetPwd runs.
        mPresenter.mView = this
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_forget_pwd
    }

    override fun setTextViewDownCount(second: String) {
        mTvDownCount.text = second
    }

    // Re-enabling puts back the request-code label. Disabling leaves the text as it is, for
    // setTextViewDownCount to overwrite with the countdown.
    override fun setYzmBtnEnable(enable: Boolean) {
        if (enable) {
            mTvDownCount.text = "获取验证码"
            mTvDownCount.isEnabled = true
        } else {
            mTvDownCount.isEnabled = false
        }
    }

    override fun changePwdSuccess() {
        Toast.makeText(this, "密码修改成功！", Toast.LENGTH_SHORT).show()
        // Closes the screen once the change succeeds.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {

        // Requesting a code needs only the account field. Focus then moves to the code field.
        mTvDownCount.setOnClickListener {
            if (mEtAccount.isEmpty()) {
                Toast.makeText(this, "手机号码不能为空！", Toast.LENGTH_SHORT).show()
            } else {
                mPresenter.getYzm(mEtAccount.text.toString())
                mEtYzm.requestFocus()
            }
        }

        // Checks run in order and stop at the first failure, so only one message shows. The two
        // passwords must match as exact strings, and only the new password is sent.
        mBtnConfirm.setOnClickListener {
            if (mEtAccount.isEmpty()) {
                Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show()
            } else if (mEtYzm.isEmpty()) {
                Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show()
            } else if (mEtNewPwd.isEmpty()) {
                Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show()
            } else if (mEtConfirmNewPwd.isEmpty()) {
                Toast.makeText(this, "确认新密码不能为空", Toast.LENGTH_SHORT).show()
            } else if (mEtNewPwd.text.toString() != mEtConfirmNewPwd.text.toString()) {
                Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show()
            } else {
                mPresenter.forgetPwd(mEtAccount.text.toString(), mEtYzm.text.toString(), mEtNewPwd.text.toString())
            }
        }

    }

}
