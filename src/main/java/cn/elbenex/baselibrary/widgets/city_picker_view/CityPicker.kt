package cn.elbenex.baselibrary.widgets.city_picker_view

import android.support.annotation.StyleRes
import android.support.v4.app.FragmentManager
import cn.elbenex.baselibrary.widgets.city_picker_view.adapter.OnPickListener
import cn.elbenex.baselibrary.widgets.city_picker_view.model.LocatedCity
import java.lang.ref.WeakReference

/**
 * Opens the full-screen city list (CityPickerDialogFragment) with the options set before show().
 * The one instance also passes a later location result to the list that is open.
 */
class CityPicker private constructor() {

    private var mFragmentManager: FragmentManager? = null
    private var mEnableAnimation = false
    private var mAnimationStyle = 0
    private var mLocatedCity: LocatedCity? = null
    private var mOnPickListener: OnPickListener? = null
    private var mDialog = WeakReference<CityPickerDialogFragment>(null)

    fun setFragmentManager(fragmentManager: FragmentManager?) = apply { mFragmentManager = fragmentManager }

    fun enableAnimation(enable: Boolean) = apply { mEnableAnimation = enable }

    fun setAnimationStyle(@StyleRes style: Int) = apply { mAnimationStyle = style }

    fun setLocatedCity(city: LocatedCity?) = apply { mLocatedCity = city }

    fun setOnPickListener(listener: OnPickListener) = apply { mOnPickListener = listener }

    fun show() {
        val dialog = CityPickerDialogFragment()
        dialog.locatedCity = mLocatedCity
        dialog.animationStyle = if (mEnableAnimation) mAnimationStyle else 0
        dialog.listener = mOnPickListener
        mFragmentManager?.let { dialog.show(it, "CityPicker") }
        mDialog = WeakReference(dialog)
        // The open list keeps what it needs; the screen is not held here past show().
        mFragmentManager = null
        mOnPickListener = null
    }

    /** state LOCATE_SUCCESS means located: the list then offers city; anything else shows that it failed. */
    fun locateComplete(city: LocatedCity, state: Int) {
        mDialog.get()?.locateComplete(city, state)
    }

    companion object {
        const val LOCATE_SUCCESS = 132

        private val instance = CityPicker()

        @JvmStatic
        fun getInstance() = instance
    }
}
