/*
 * Runs a two-step phone number change screen: step 1 checks the old number with a code, and step 2
 * submits the new number with its own code. mStep decides which step's code button and countdown
 * text the ChangePhoneView callbacks update, and which presenter call the confirm button makes.
 * verifyOldPhoneSuccess is the only place that moves the screen from step 1 to step 2, and
 * changeSuccess closes it. Click listeners are attached in onCreate, after super.onCreate.
 */
package cn.elbenex.zhendong.ui.activity.login

import android.os.Bundle
import android.widget.Toast

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.presenter.ChangePhonePresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerChangePhoneComponent
import cn.elbenex.zhendong.presenter.view.ChangePhoneView

import com.transitionseverywhere.Fade
import com.transitionseverywhere.TransitionManager

import kotlinx.android.synthetic.main.activity_change_phone.*

class ChangePhoneActivity : BaseMvpActivity<ChangePhonePresenter>(), ChangePhoneView{

    // This is 1 while the old number is being checked and 2 after verifyOldPhoneSuccess has run;
    // nothing in this class sets it back to 1.
    private var mStep = 1

    // setMView uses mPresenter, so it has to come after inject has filled that field.
    override fun injectComponent() {
        DaggerChangePhoneComponent.builder().activityComponent(getMActivityComponent()).build().inject(this)
        mPresenter.setMView(this)
    }

    // Only the countdown of the current step is updated: the old-number one in step 1, the
    // new-number one in step 2.
    override fun setTextViewDownCount(second: String) {
        if (mStep == 1){
            mTvDownCountOld.text = second
        } else {
            mTvDownCountNew.text = second
        }
    }

    // Enabling puts back the button's fixed label, while disabling keeps the current text, so a
    // countdown written by setTextViewDownCount stays visible during the wait.
    override fun setYzmBtnEnable(enable: Boolean) {
        if (mStep == 1){
            if (enable){
                mTvDownCountOld.text = "获取验证码"
                mTvDownCountOld.isEnabled = true
            } else {
                mTvDownCountOld.isEnabled = false
            }
        } else {
            if (enable){
                mTvDownCountNew.text = "获取验证码"
                mTvDownCountNew.isEnabled = true
            } else {
                mTvDownCountNew.isEnabled = false
            }
        }
    }

    override fun verifyOldPhoneSuccess() {
        showToast("验证成功，请输入新手机号")
        // The fade is started before the visibility changes so that those changes are animated
        // inside mLlContent.
        TransitionManager.beginDelayedTransition(mLlContent, Fade())
        mLlStep1.setVisiable(false)
        mLlStep2.setVisiable(true)
        mBtnConfirm.text = "更换手机号"
        // Once this is set, the confirm button and the code callbacks act on the new-number fields
        // instead of the old ones.
        mStep = 2
    }

    override fun changeSuccess() {
        showToast("手机号更换成功！")
        finish()
    }

    override fun getLayoutResId() = R.layout.activity_change_phone

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setListener()
    }

    private fun setListener() {
        mTvDownCountOld.setOnClickListener {
            if (mEtOldPhone.isEmpty()){
                Toast.makeText(this@ChangePhoneActivity, "手机号码不能为空！", Toast.LENGTH_SHORT).show()
            } else {
                mPresenter.getYzm(mEtOldPhone.text.toString())
                // After asking for a code, focus moves to the matching code field so the user can
                // type the code straight away.
                mEtYzmOld.requestFocus()
            }
        }

        mTvDownCountNew.setOnClickListener {
            if (mEtNewPhone.isEmpty()){
                Toast.makeText(this@ChangePhoneActivity, "手机号码不能为空！", Toast.LENGTH_SHORT).show()
            } else {
                mPresenter.getYzm(mEtNewPhone.text.toString())
                mEtYzmNew.requestFocus()
            }
        }

        // One button serves both steps, and mStep picks the branch. Each branch checks the number,
        // then the code, and shows a toast for the first empty field without calling the
        // presenter.
        mBtnConfirm.setOnClickListener {
            if (mStep == 1){
                if (mEtOldPhone.isEmpty()){
                    Toast.makeText(this@ChangePhoneActivity, "旧手机号不能为空", Toast.LENGTH_SHORT).show()
                } else if (mEtYzmOld.isEmpty()){
                    Toast.makeText(this@ChangePhoneActivity, "验证码不能为空", Toast.LENGTH_SHORT).show()
                } else {
                    mPresenter.verifyOldPhone(mEtOldPhone.text.toString(), mEtYzmOld.text.toString())
                }
            } else {
                if (mEtNewPhone.isEmpty()){
                    Toast.makeText(this@ChangePhoneActivity, "新手机号不能为空", Toast.LENGTH_SHORT).show()
                } else if (mEtYzmNew.isEmpty()){
                    Toast.makeText(this@ChangePhoneActivity, "验证码不能为空", Toast.LENGTH_SHORT).show()
                } else {
                    mPresenter.verifyNewPhone(mEtNewPhone.text.toString(), mEtYzmNew.text.toString())
                }
            }
        }
    }

}
