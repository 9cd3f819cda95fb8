// Stand-in for DKPlayer's StandardVideoController (com.dueeeke.videocontroller): a cover image; a tap plays or pauses.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.player.VideoView;

public class StandardVideoController extends FrameLayout {

    private final ImageView mThumb;
    private VideoView mVideoView;

    public StandardVideoController(Context context) {
        super(context);
        mThumb = new ImageView(context);
        mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A single tap plays or pauses; DKPlayer's controller toggles its controls on a single tap
        // instead.
        setOnClickListener(v -> {
            if (mVideoView == null) return;
            if (mVideoView.isPlaying()) mVideoView.pause();
            else mVideoView.start();
        });
    }

    /** The cover, shown while the video is idle. */
    public ImageView getThumb() {
        return mThumb;
    }

    public void setVideoView(VideoView videoView) {
        mVideoView = videoView;
    }

    public void setPlayState(int playState) {
        mThumb.setVisibility(playState == VideoView.STATE_IDLE ? VISIBLE : GONE);
    }
}
