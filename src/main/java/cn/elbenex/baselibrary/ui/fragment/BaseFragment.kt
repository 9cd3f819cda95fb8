/*
 * Base fragment that keeps the Context it is attached to, builds a loading dialog when its view is
 * created, and inflates the layout a subclass names through getLayoutResId. onAttach runs before
 * onCreateView, so mContext is set before the view exists.
 */
package cn.elbenex.baselibrary.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.elbenex.baselibrary.widgets.loading.ACProgressFlower
import com.trello.rxlifecycle2.components.support.RxFragment

abstract class BaseFragment : RxFragment() {
    lateinit var mContext: Context
    /**
     * Assigned only in onCreateView through initDialog, so showLoading or hideLoading throws if
     * called before the view is created, because this lateinit field is still unset.
     */
    private lateinit var mLoadingDialog: ACProgressFlower

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    private fun initDialog() {
        mLoadingDialog = ACProgressFlower.Builder(context)
            .themeColor(Color.WHITE)
            .fadeColor(Color.DKGRAY).build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initDialog()
        return inflater.inflate(getLayoutResId(), null)
    }

    abstract fun getLayoutResId(): Int

    fun showLoading() {
        mLoadingDialog.show()
    }

    fun hideLoading() {
        mLoadingDialog.hind()
    }

}
