/*
 * Collects a withdrawal amount and payout method, checks them on the device, asks for the payment
 * password in a popup, and then hands the request to WithdrawPresenter, which reports back through
 * confirmSuccess. injectComponent wires the presenter and gives it this view. onCreate attaches
 * the click and check listeners once. onResume re-runs initView, so the balance, the WeChat and
 * Alipay availability and the set-password prompt follow UserUtil.user each time the screen comes
 * to the front. All balance and binding data are read from UserUtil.user with !!, so it must be
 * set before the screen opens.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Toast

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.presenter.WithdrawPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerWithdrawComponent
import cn.elbenex.zhendong.presenter.view.WithdrawView
import cn.elbenex.zhendong.ui.activity.login.ForgetPwdActivity
import cn.elbenex.zhendong.widgets.popwin.ShowGo2SetPwdPopWin
import cn.elbenex.zhendong.widgets.popwin.ShowInputPwdPopwin

import kotlinx.android.synthetic.main.activity_withdraw.*
import org.jetbrains.anko.startActivity

/**
 *des:提现金额填写(包括绑定微信、支付宝)
 *
 */
class WithdrawActivity : BaseMvpActivity<WithdrawPresenter>(),
    WithdrawView {
    override fun injectComponent() {
        DaggerWithdrawComponent.builder()
            .activityComponent(mActivityComponent)
            .build()
            .inject(this)
        // Gives the injected presenter this activity as its view, so confirm results come back to
        // confirmSuccess.
        mPresenter.setMView(this)
    }

    override fun confirmSuccess() {
        Toast.makeText(
            this, "提交成功，请等待系统审核", Toast.LENGTH_SHORT
        ).show()
        // Refreshes the balance label from UserUtil.user before leaving. The screen then opens the
        // withdrawal record list and closes itself.
        mTvCanUseValue.text = "可提现金额¥${UserUtil.user!!.money}"
        //转到提现记录页面
        startActivity<WithdrawRecordActivity>()
        finish()
    }

    override fun getLayoutResId(): Int = R.layout.activity_withdraw

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setListener()
    }

    override fun onResume() {
        // initView runs on every resume, not only in onCreate, so returning from the binding or
        // password screens re-reads UserUtil.user and re-decides which methods are enabled and
        // whether the set-password popup appears.
        initView()
        super.onResume()
    }

    private fun setListener() {
        mLlWithdrawRecord.setOnClickListener {
            startActivity<WithdrawRecordActivity>()
        }
        mTvManager.setOnClickListener {
            startActivity<BindWeChatAndAliPayActivity>()
        }
        mTvBindAliPay.setOnClickListener {
            startActivity<BindWeChatAndAliPayActivity>()
        }
        mTvBindWeChat.setOnClickListener {
            startActivity<BindWeChatAndAliPayActivity>()
        }
        // The two checkboxes act as a radio pair: checking one clears the other, while unchecking
        // leaves the other alone, so zero or one method is selected at a time.
        mCbAliPay.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mCbWeChat.isChecked = false
            }
        }
        mCbWeChat.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mCbAliPay.isChecked = false
            }
        }
        // Checks run in this order: empty amount, no method selected, non-numeric amount, then
        // amount above balance. The first failure shows a toast and stops. Only when all checks
        // pass does the password popup open; its confirm callback hides the keyboard and sends
        // type 1 if mCbWeChat is checked (otherwise 2), the parsed amount and the entered password
        // to the presenter.
        mBtnConfirm.setOnClickListener {
            if (isEmpty(mEtValue)) {
                Toast.makeText(
                    this@WithdrawActivity, "请输入提现金额", Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            if (!mCbAliPay.isChecked && !mCbWeChat.isChecked) {
                Toast.makeText(
                    this@WithdrawActivity, "请选择提现方式", Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            if (mEtValue.text.toString().toDoubleOrNull() == null) {
                Toast.makeText(
                    this@WithdrawActivity, "请输入提现金额", Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            // With an amount of 50 and a balance of "30.5", the comparison 50.0 > 30.5 is true, so
            // the request is refused. A null or empty balance counts as 0.0, so any positive
            // amount is refused.
            if (getDouble(mEtValue.text.toString()) > getDouble(UserUtil.user!!.money)) {
                Toast.makeText(
                    this@WithdrawActivity, "提现金额不能大于余额", Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            //请输入支付密码
            XPopup.Builder(this@WithdrawActivity)
                .autoOpenSoftInput(true)
                .asCustom(ShowInputPwdPopwin(context = this@WithdrawActivity,
                    confirmClick = {
                        hindKeyBoard(mBtnConfirm.windowToken)

                        mPresenter.confirm(
                            type = if (mCbWeChat.isChecked) 1 else 2,
                            money = mEtValue.text.toString().toDouble(),
                            pwd = it
                        )
                    }
                )).show()
        }
    }

    /**
     * Returns 0.0 for null or empty input instead of parsing it.
     */
    private fun getDouble(money: String?): Double {
        return if (money == null || money.isEmpty()) 0.0 else money.toDouble()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        mTvCanUseValue.text = "可提现金额¥${UserUtil.user!!.money}"
        // Without a stored WeChat openid, the bind link shows and the WeChat checkbox is disabled;
        // once one is stored, the link hides and the box is enabled. Alipay below follows the same
        // rule with ali_app_openid.
        if (UserUtil.user!!.wx_app_openid.isNullOrEmpty()) {
            mTvBindWeChat.setVisiable(true)
            mCbWeChat.isEnabled = false
        } else {
            mTvBindWeChat.setVisiable(false)
            mCbWeChat.isEnabled = true
        }
        if (UserUtil.user!!.ali_app_openid.isNullOrEmpty()) {
            mTvBindAliPay.setVisiable(true)
            mCbAliPay.isEnabled = false
        } else {
            mTvBindAliPay.setVisiable(false)
            mCbAliPay.isEnabled = true
        }
        // When set_password is 0, a popup either opens ForgetPwdActivity or closes this screen on
        // cancel. Because this runs from onResume, the popup returns on each resume while the flag
        // stays 0.
        if (UserUtil.user!!.set_password == 0) {
            //跳转到设置密码找回支付密码
            XPopup.Builder(this@WithdrawActivity)
                .asCustom(ShowGo2SetPwdPopWin(context = this@WithdrawActivity,
                    set_pwd = {
                        startActivity<ForgetPwdActivity>()
                    },
                    cancelClick = {
                        finish()
                    })).show()
        }
    }
}
