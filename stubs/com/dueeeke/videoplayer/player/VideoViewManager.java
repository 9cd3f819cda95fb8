// Stand-in for DKPlayer's VideoViewManager (com.dueeeke.videoplayer.player): the config and the started VideoViews.
package com.dueeeke.videoplayer.player;

import java.util.ArrayList;
import java.util.List;

public class VideoViewManager {

    private static VideoViewConfig sConfig = VideoViewConfig.newBuilder().build();
    private static final VideoViewManager INSTANCE = new VideoViewManager();

    /** Started and not yet released. */
    final List<VideoView> mVideoViews = new ArrayList<>();

    public static void setConfig(VideoViewConfig config) {
        sConfig = config;
    }

    static VideoViewConfig getConfig() {
        return sConfig;
    }

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    public void pause() {
        for (VideoView view : new ArrayList<>(mVideoViews)) view.pause();
    }

    public void resume() {
        for (VideoView view : new ArrayList<>(mVideoViews)) view.resume();
    }

    public void release() {
        for (VideoView view : new ArrayList<>(mVideoViews)) view.release();
    }
}
