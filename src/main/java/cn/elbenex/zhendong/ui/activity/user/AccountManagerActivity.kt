/*
 * The account settings screen. Most menu rows simply open another screen, while log-out and
 * account deletion first show a confirmation popup and act only when the user confirms. Injection
 * supplies the presenter, and the activity then sets itself as the presenter's view. Deletion is
 * delegated to that presenter. logOut overrides the view interface, so it can be reached both from
 * the popup and through the view.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.content.Intent
import android.os.Bundle

import cn.elbenex.baselibrary.common.BaseApplication
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.presenter.AccountManagerPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerAccountManagerComponent
import cn.elbenex.zhendong.presenter.view.AccountManagerView
import cn.elbenex.zhendong.ui.activity.login.ChangePhoneActivity
import cn.elbenex.zhendong.ui.activity.login.ChangePwdActivity
import cn.elbenex.zhendong.ui.activity.login.LoginActivity
import cn.elbenex.zhendong.widgets.MenuItemView
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin

import org.jetbrains.anko.startActivity

class AccountManagerActivity : BaseMvpActivity<AccountManagerPresenter>(), AccountManagerView {

    override fun injectComponent() {
        DaggerAccountManagerComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        // This must run after inject(), because inject() assigns mPresenter; without it the
        // presenter has no view to report back to.
        mPresenter.mView = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        findViewById<MenuItemView>(R.id.mMenuEditUserMsg).setOnClickListener { startActivity<UpdateUserMsgActivity>() }
        findViewById<MenuItemView>(R.id.mMenuRealName).setOnClickListener { startActivity<IdCardVerifyActivity>() }
        findViewById<MenuItemView>(R.id.mMenuUpdatePwd).setOnClickListener { startActivity<ChangePwdActivity>() }
        findViewById<MenuItemView>(R.id.mMenuUpdatePhone).setOnClickListener { startActivity<ChangePhoneActivity>() }
        findViewById<MenuItemView>(R.id.mMenuBindPay).setOnClickListener { startActivity<BindWeChatAndAliPayActivity>() }
        findViewById<MenuItemView>(R.id.mMenuLogOut).setOnClickListener {
            // The lambda runs only when the popup is confirmed, so opening the popup changes
            // nothing by itself.
            XPopup.Builder(this).asCustom(ShowConfirmPopupWin("是否要退出账户？", "", this) {
                logOut()
            }).show()
        }

        findViewById<MenuItemView>(R.id.mMenuDeleteAccount).setOnClickListener {
            XPopup.Builder(this).asCustom(
                ShowConfirmPopupWin("此操作会清除您所有数据，您确定注销么？", "温馨提示", this) {
                    // This screen does no local cleanup here; whatever follows deletion depends on
                    // the presenter calling back through the view.
                    mPresenter.deleteAccount()
                }
            ).show()
        }

        findViewById<MenuItemView>(R.id.mMenuAddress).setOnClickListener {
            // This uses an explicit Intent, but it has the same effect as the startActivity<T>()
            // calls above.
            startActivity(Intent(this, AddressListActivity::class.java))
        }
    }

    override fun logOut() {
        // Three places are cleared: the token held in memory, the token and user saved in
        // preferences, and the cached user. Any one left behind would still hold the old session.
        BaseApplication.setToken("")
        SharedPreferenceUtil.getInstance().save("token", "")
        SharedPreferenceUtil.getInstance().save("user", "")
        UserUtil.setUser(null)
        // The login screen is started before finish(), and finish() closes only this activity.
        startActivity<LoginActivity>()
        finish()
    }

    override fun getLayoutResId(): Int = R.layout.activity_account_manager

}
