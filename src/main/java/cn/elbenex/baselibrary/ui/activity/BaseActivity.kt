/*
 * Base activity that sets the subclass's layout, styles the status bar white with dark icons,
 * builds a loading dialog and registers itself with AppManager during onCreate, then calls
 * AppManager's finishActivity in onDestroy. When a touch starts outside the focused text field, it
 * hides the soft keyboard. The dialog field is lateinit and assigned only in onCreate, so
 * showLoadingDialog or hideLoadingDialog called before then throws
 * UninitializedPropertyAccessException.
 */
package cn.elbenex.baselibrary.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.support.v7.app.AlertDialog
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import cn.elbenex.baselibrary.common.AppManager
import cn.elbenex.baselibrary.utils.StatusBarUtil
import cn.elbenex.baselibrary.widgets.loading.ACProgressFlower

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

abstract class BaseActivity : RxAppCompatActivity() {

    private lateinit var mLoadingDialog: ACProgressFlower

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        setStatusBar()
        initDialog()
        AppManager.getInstance().addActivity(this)
    }

    protected abstract fun getLayoutResId(): Int

    private fun initDialog() {
        mLoadingDialog = ACProgressFlower.Builder(this)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY)
                .build()

    }

    fun showLoadingDialog() {
        mLoadingDialog.show()
    }

    fun hideLoadingDialog() {
        mLoadingDialog.hind()
    }

    /**
     * Open so subclasses can replace the white bar; the white background relies on the dark icons
     * set next to stay readable.
     */
    protected open fun setStatusBar() {
        StatusBarUtil.setColor(this, Color.WHITE, 0)
        setStatusBarTextColorBlack()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.getInstance().finishActivity(this)
    }

    /**
     * 设置状态栏黑色字体图标（仅在 API 23 以上的版本生效）
     */
    fun setStatusBarTextColorBlack() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep their
        // default icon colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            val decorView = window.decorView
            //保持布局稳定，并使用浅色状态栏（深色图标）
            val option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // Assigning replaces any system UI flags set on the decor view before.
            decorView.systemUiVisibility = option
        }
    }

    /**
     * A null message shows nothing; the dialog's single button only dismisses it.
     */
    fun showErrorDialog(msg: String?) {
        if (msg != null) {
            AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage(msg)
                    .setPositiveButton("知道了",null)
                    .show()
        }

    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     */
    private fun isShouldHideKeyboard(v: View, event: MotionEvent): Boolean {
        // Focus on anything other than an EditText never hides the keyboard.
        if (v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + v.height
            val right = left + v.width
            // The bounds are exclusive, so a touch exactly on an edge counts as outside. For a
            // field at (100, 200) sized 300 by 50, a touch at (150, 220) keeps the keyboard and
            // one at (150, 260) hides it.
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * 按下时若点击位置不在当前获得焦点的输入框内，则隐藏键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, once per gesture, and the event is always passed on so
        // normal touch handling continues.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v != null && isShouldHideKeyboard(v, ev))
                hindKeyBoard(v.windowToken)
        }

        return super.dispatchTouchEvent(ev)
    }



    /**
     * HIDE_NOT_ALWAYS hides the keyboard unless it was forced open.
     */
    fun hindKeyBoard(token: IBinder) {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
    }



    fun toggleKeyBoard() {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Shows the keyboard if hidden and hides it if shown, with no show flags and
        // HIDE_NOT_ALWAYS as the hide flag.
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }
    

}
