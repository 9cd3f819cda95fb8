// Stand-in for BGAQRCode's CameraPreview (cn.bingoogolapple.qrcode.core): the preview area; no camera behind it.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class CameraPreview extends View {

    /** Set once the view is on screen (the camera app sets it by reflection too); previewing needs it. */
    private boolean mSurfaceCreated;
    private boolean mPreviewing;

    public CameraPreview(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mSurfaceCreated = true;
    }

    void startCameraPreview() {
        mPreviewing = mSurfaceCreated;
    }

    void stopCameraPreview() {
        mPreviewing = false;
    }

    boolean isPreviewing() {
        return mPreviewing;
    }
}
