// Stand-in for DKPlayer's VideoView (com.dueeeke.videoplayer.player): decodes nothing, keeps and reports the play state.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class VideoView extends FrameLayout {

    /**
     * DKPlayer also has error, buffering and playback-completed states; this stub never reaches an
     * end, so looping changes nothing.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private final List<OnVideoViewStateChangeListener> mListeners = new ArrayList<>();
    private StandardVideoController mController;
    private String mUrl;
    private boolean mMute;
    private boolean mLooping;
    private int mScreenScale = VideoViewManager.getConfig().mScreenScale;
    private int mPlayState = STATE_IDLE;
    private long mPosition;
    private long mPlayingSince;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setScreenScale(int screenScale) {
        mScreenScale = screenScale;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    public boolean isMute() {
        return mMute;
    }

    public void setVideoController(StandardVideoController controller) {
        if (mController != null) removeView(mController);
        mController = controller;
        controller.setVideoView(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.setPlayState(mPlayState);
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        mListeners.add(listener);
    }

    /** Plays from the start (through preparing and prepared) or, when paused, goes on playing. */
    public void start() {
        if (mPlayState == STATE_PAUSED) {
            resume();
            return;
        }
        if (mPlayState != STATE_IDLE || mUrl == null || mUrl.isEmpty()) return;
        VideoViewManager manager = VideoViewManager.instance();
        if (!VideoViewManager.getConfig().mEnableParallelPlay) manager.pause();
        manager.mVideoViews.add(this);
        // Preparing, prepared and playing are all reported within this call; DKPlayer reports the
        // last two later, once the media has prepared.
        setPlayState(STATE_PREPARING);
        setPlayState(STATE_PREPARED);
        mPosition = 0;
        mPlayingSince = SystemClock.uptimeMillis();
        setPlayState(STATE_PLAYING);
    }

    public void pause() {
        if (mPlayState != STATE_PLAYING) return;
        mPosition = getCurrentPosition();
        setPlayState(STATE_PAUSED);
    }

    public void resume() {
        if (mPlayState != STATE_PAUSED) return;
        mPlayingSince = SystemClock.uptimeMillis();
        setPlayState(STATE_PLAYING);
    }

    public void release() {
        VideoViewManager.instance().mVideoViews.remove(this);
        if (mPlayState == STATE_IDLE) return;
        mPosition = 0;
        setPlayState(STATE_IDLE);
    }

    /** Milliseconds played since start(). */
    public long getCurrentPosition() {
        // Elapsed clock time, not a decoder position, so it grows without bound past any video's
        // length.
        return mPlayState == STATE_PLAYING ? mPosition + SystemClock.uptimeMillis() - mPlayingSince : mPosition;
    }

    public boolean isPlaying() {
        return mPlayState == STATE_PLAYING;
    }

    private void setPlayState(int playState) {
        mPlayState = playState;
        if (mController != null) mController.setPlayState(playState);
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(mListeners)) listener.onPlayStateChanged(playState);
    }
}
