/*
 * Adds Dagger injection of a presenter on top of BaseFragment. In onCreateView it first builds an
 * ActivityComponent from the application's appComponent and the host activity. It then calls the
 * subclass's injectComponent, where mActivityComponent can fill the @Inject field mPresenter, and
 * only after that lets the base class inflate the layout. It also implements the BaseView
 * callbacks with short toasts and a jump to the login screen.
 */
package cn.elbenex.baselibrary.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import cn.elbenex.baselibrary.ui.activity.BaseActivity
import javax.inject.Inject

abstract class BaseMvpFragment<T : BasePresenter<*>> : BaseFragment(), BaseView {
    lateinit var mActivityComponent: ActivityComponent

    @Inject
    lateinit var mPresenter: T

    abstract fun injectComponent()

    /**
     * Order matters: the component must exist before injectComponent reads it, and both run before
     * super, so the presenter is ready by the time the layout is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initActivityInjection()
        injectComponent()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Needs the fragment to be attached to an activity whose application is a BaseApplication and
     * whose context is a BaseActivity. If not, the !! checks or the casts throw.
     */
    private fun initActivityInjection() {
        mActivityComponent = DaggerActivityComponent.builder()
            .appComponent((activity!!.application as BaseApplication).appComponent)
            .activityModule(ActivityModule(activity!!))
            .lifecycleProviderModule(LifecycleProviderModule(mContext as BaseActivity))
            .build()
    }

    override fun showError(msg: String?) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showToast(msg: String?) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows a toast, clears the stored token, starts the login activity class held by AppManager,
     * and plays a slide-in-from-bottom enter animation.
     */
    override fun goToLogin() {
        showToast("请登录")
        BaseApplication.token = ""
        startActivity(Intent(mContext, AppManager.instance.mLogingClazz))
        (mContext as Activity).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.abc_fade_out)
    }


}
