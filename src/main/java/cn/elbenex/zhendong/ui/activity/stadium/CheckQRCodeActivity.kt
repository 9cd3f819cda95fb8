/*
 * Runs a code-verification screen: a code comes from the camera scanner or from manual entry and
 * goes, with a type from the launching intent, to the injected presenter. Camera permission is
 * requested on every start. Only a grant forces the preview's surface flag on and starts scanning.
 * A scan result or the manual-entry button swaps the scan frame for the input panel. The
 * presenter's success callback shows a popup whose callback swaps back and restarts scanning.
 */
package cn.elbenex.zhendong.ui.activity.stadium

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Toast

import cn.bingoogolapple.qrcode.core.CameraPreview
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.presenter.CheckQRCodePresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerCheckQRCodeComponent
import cn.elbenex.zhendong.presenter.view.CheckQRCodeView
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin
import cn.elbenex.zhendong.widgets.popwin.ShowSuccessPopupWin

import com.tbruyelle.rxpermissions2.RxPermissions
import com.transitionseverywhere.Fade
import com.transitionseverywhere.TransitionManager

import kotlinx.android.synthetic.main.activity_check_qrcode.*

class CheckQRCodeActivity : BaseMvpActivity<CheckQRCodePresenter>(), CheckQRCodeView {

    // Sent with every check. Stays 1 unless the intent's "type" extra differs, and any value other
    // than 1 also retitles the toolbar.
    private var mType = 1

    override fun getLayoutResId(): Int {
        return R.layout.activity_check_qrcode
    }

    override fun injectComponent() {
        DaggerCheckQRCodeComponent.builder()
            .activityComponent(mActivityComponent)
            .build().inject(this)
        // Must follow inject(), because mPresenter is only assigned by the component; the
        // presenter then reports back through checkSuccess.
        mPresenter.setMView(this)
    }

    override fun checkSuccess() {
        XPopup.Builder(this)
            .asCustom(ShowSuccessPopupWin("核销成功！", this) {
                // Returns to scan mode: clears the verified code and restarts the camera, which
                // was stopped when the input panel was shown.
                TransitionManager.beginDelayedTransition(mLlMain, Fade())
                mFlScan.setVisiable(true)
                mEtInput.setText("")
                mLlHandInput.setVisiable(false)
                mZXingView.startCamera()
                mZXingView.startSpotAndShowRect()
            })
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mType = intent.getIntExtra("type", 1)
        if (mType != 1) {
            mToolbar.setTitleText("商城核销")
        }
        setListener()
    }

    private fun setListener() {
        // Stops camera and spotting before hiding the scan frame, so the hidden preview is not
        // decoding.
        mBtnHandInput.setOnClickListener {
            TransitionManager.beginDelayedTransition(mLlMain, Fade())
            mZXingView.stopCamera()
            mZXingView.stopSpot()
            mFlScan.setVisiable(false)
            mEtInput.setText("")
            mLlHandInput.setVisiable(true)
        }
        mBtnConfirm.setOnClickListener {
            // An empty field only shows a toast and sends no request; otherwise the raw text and
            // mType go to the presenter.
            if (mEtInput.isEmpty()) {
                Toast.makeText(this, "核销码不能为空！", Toast.LENGTH_SHORT).show()
            } else {
                mPresenter.checkQRCode(mEtInput.text.toString(), mType)
            }
        }
        mZXingView.setDelegate(object : QRCodeView.Delegate {
            override fun onScanQRCodeSuccess(result: String?) {
                if (result.isNullOrEmpty()) {
                    Toast.makeText(this@CheckQRCodeActivity, "二维码数据为空，请重新扫描", Toast.LENGTH_SHORT).show()
                    // Spotting is restarted after an empty result so the user can retry without
                    // leaving the camera view.
                    mZXingView.startSpot()
                } else {
                    TransitionManager.beginDelayedTransition(mLlMain, Fade().setDuration(300L))
                    mZXingView.stopCamera()
                    mZXingView.stopSpot()
                    mFlScan.setVisiable(false)
                    // The scanned text is not submitted here; it fills the input panel and waits
                    // for mBtnConfirm.
                    mEtInput.setText(result)
                    mLlHandInput.setVisiable(true)
                }
            }

            override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
            }

            override fun onScanQRCodeOpenCameraError() {
                Toast.makeText(this@CheckQRCodeActivity, "相机出错了，请退出重试", Toast.LENGTH_SHORT).show()
            }

        })
    }

    override fun onStart() {
        super.onStart()
        // Requesting on each start brings the camera back after onStop stopped it.
        getPermission()
    }

    @SuppressLint("CheckResult")
    private fun getPermission() {
        RxPermissions(this)
            .request(Manifest.permission.CAMERA)
            .subscribe { granted ->
                if (granted) {
                    // Mark the preview surface as created through reflection before starting the camera
                    val cameraPreviewField = mZXingView.javaClass.superclass.getDeclaredField("mCameraPreview")
                    cameraPreviewField.isAccessible = true
                    val cameraPreview: CameraPreview = cameraPreviewField.get(mZXingView) as CameraPreview

                    // Both fields are looked up by name, the view's on its direct superclass, so a
                    // lookup throws NoSuchFieldException if those classes lack the field.
                    val mSurfaceCreatedField = cameraPreview.javaClass.getDeclaredField("mSurfaceCreated")
                    mSurfaceCreatedField.isAccessible = true
                    mSurfaceCreatedField.set(cameraPreview, true)
                    // post queues the start on the view's message queue, so it runs after this
                    // subscriber callback returns.
                    mZXingView.post {
                        mZXingView.startCamera()
                        mZXingView.startSpotAndShowRect()
                    }
                } else {
                    XPopup.Builder(this)
                        .asCustom(
                            ShowConfirmPopupWin("请打开相机权限后使用扫描功能", "温馨提示", this) {
                                // Re-requests from the popup's callback, so another denial shows
                                // the popup again.
                                getPermission()
                            }
                        ).show()
                }
            }
    }

    override fun onStop() {
        mZXingView.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        // Releases the scanner before the activity's own teardown.
        mZXingView.onDestroy()
        super.onDestroy()
    }
}
