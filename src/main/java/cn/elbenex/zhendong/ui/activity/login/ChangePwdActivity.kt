/*
 * Collects the old password, a new password and its confirmation, checks them on the screen and
 * then asks ChangePwdPresenter to change the password. A result reported through changePwdSuccess
 * shows a toast and closes the screen. A separate link opens ForgetPwdActivity instead.
 */
package cn.elbenex.zhendong.ui.activity.login

import android.os.Bundle
import android.widget.Toast

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.presenter.ChangePwdPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerChangePwdComponent
import cn.elbenex.zhendong.presenter.view.ChangePwdView

import kotlinx.android.synthetic.main.activity_change_pwd.*

import org.jetbrains.anko.startActivity

class ChangePwdActivity : BaseMvpActivity<ChangePwdPresenter>(), ChangePwdView {

    /**
     * setMView uses mPresenter, so it has to follow inject, which fills that field.
     */
    override fun injectComponent() {
        DaggerChangePwdComponent.builder().activityComponent(getMActivityComponent()).build().inject(this)
        mPresenter.setMView(this)
    }

    override fun changePwdSuccess() {
        Toast.makeText(this, "修改密码成功！", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun getLayoutResId() = R.layout.activity_change_pwd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setListener()
    }

    private fun setListener() {
        mTvForgetPwd.setOnClickListener {
            startActivity<ForgetPwdActivity>()
        }
        // The checks run in order and stop at the first failure: the old, new and confirm fields
        // must each be non-empty, and then the new and confirm texts must be exactly equal. For
        // example, "abc1" against "abc1 " fails because of the trailing space. Only the old and
        // new passwords are passed to the presenter, and the confirmation is never sent.
        mBtnConfirm.setOnClickListener {
            if (mEtOldPwd.isEmpty()){
                Toast.makeText(this@ChangePwdActivity, "旧密码不能为空", Toast.LENGTH_SHORT).show()
            } else if (mEtNewPwd.isEmpty()){
                Toast.makeText(this@ChangePwdActivity, "新密码不能为空", Toast.LENGTH_SHORT).show()
            } else if (mEtConfirmNewPwd.isEmpty()){
                Toast.makeText(this@ChangePwdActivity, "确认新密码不能为空", Toast.LENGTH_SHORT).show()
            } else if (mEtNewPwd.text.toString() != mEtConfirmNewPwd.text.toString()){
                Toast.makeText(this@ChangePwdActivity, "2次密码输入不一致！", Toast.LENGTH_SHORT).show()
            } else {
                mPresenter.changePwd(
                        mEtOldPwd.text.toString(),
                        mEtNewPwd.text.toString())
            }
        }
    }

}
