/*
 * Base activity for MVP that builds a per-activity Dagger component and lets the subclass inject
 * its presenter, while implementing BaseView on top of BaseActivity's dialog and toasts. onCreate
 * runs BaseActivity's setup, then builds mActivityComponent, then calls injectComponent. The
 * component therefore exists before the subclass uses it, and mPresenter is usable only after
 * injection. goToLogin clears the stored token and opens the login class held by AppManager.
 */
package cn.elbenex.baselibrary.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import cn.elbenex.baselibrary.R
import cn.elbenex.baselibrary.common.AppManager
import cn.elbenex.baselibrary.common.BaseApplication
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.baselibrary.injection.component.DaggerActivityComponent
import cn.elbenex.baselibrary.injection.module.ActivityModule
import cn.elbenex.baselibrary.injection.module.LifecycleProviderModule
import cn.elbenex.baselibrary.presenter.BasePresenter
import cn.elbenex.baselibrary.presenter.view.BaseView

import javax.inject.Inject

abstract class BaseMvpActivity<T : BasePresenter<*>> : BaseActivity(), BaseView {

    /**
     * JvmName renames the generated getters so they do not clash on the JVM with the explicit
     * getMPresenter and getMActivityComponent below.
     */
    @Inject @get:JvmName("presenter") lateinit var mPresenter: T
    @get:JvmName("activityComponent") lateinit var mActivityComponent: ActivityComponent

    fun getMPresenter() = mPresenter

    fun getMActivityComponent() = mActivityComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initActivityInjection()
        injectComponent()
    }

    private fun initActivityInjection() {
        // Depends on the application's AppComponent, so the application must be a BaseApplication
        // or the cast throws ClassCastException.
        mActivityComponent = DaggerActivityComponent.builder()
                .appComponent((application as BaseApplication).appComponent)
                .activityModule(ActivityModule(this))
                .lifecycleProviderModule(LifecycleProviderModule(this))
                .build()
    }

    protected abstract fun injectComponent()

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * Errors and toasts use the same short toast, and null messages are ignored.
     */
    override fun showError(msg: String?) {
        if (msg != null) {
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show()
        }
    }

    override fun showToast(msg: String?) {
        if (msg != null) {
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show()
        }
    }

    override fun goToLogin() {
        Toast.makeText(this,"请登录",Toast.LENGTH_SHORT).show()
        // The token is cleared before the login screen opens.
        BaseApplication.setToken("")

        startActivity(Intent(this, AppManager.getInstance().mLogingClazz))
        // Called right after startActivity so the animation applies to that transition.
        this.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.abc_fade_out)
    }

}
