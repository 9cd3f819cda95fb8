// Stand-in for DKPlayer's OnVideoViewStateChangeListener (com.dueeeke.videoplayer.listener).
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    /** Screen mode; this stand-in has only the normal one and never reports a change. */
    void onPlayerStateChanged(int playerState);

    /** 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused. */
    void onPlayStateChanged(int playState);
}
