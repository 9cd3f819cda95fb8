// Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode.core): a scanner with no camera; see handScanResult.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Reports no scan unless a test hands it a result with handScanResult. */
public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final CameraPreview mCameraPreview;
    private Delegate mDelegate;
    private boolean mSpotting;

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCameraPreview = new CameraPreview(context);
        addView(mCameraPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCameraPreview.startCameraPreview();
    }

    public void stopCamera() {
        mCameraPreview.stopCameraPreview();
    }

    public void startSpot() {
        mSpotting = true;
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void stopSpot() {
        mSpotting = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * Plays the camera seeing a QR code holding result (for tests): while the camera previews and
     * spotting is on, spotting stops and the delegate gets the result. Returns whether it was delivered.
     */
    public boolean handScanResult(String result) {
        if (!mCameraPreview.isPreviewing() || !mSpotting || mDelegate == null) return false;
        mSpotting = false;
        mDelegate.onScanQRCodeSuccess(result);
        return true;
    }
}
