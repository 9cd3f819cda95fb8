// Stand-in for DKPlayer's VideoViewConfig (com.dueeeke.videoplayer.player): the settings VideoView reads.
package com.dueeeke.videoplayer.player;

import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;

public class VideoViewConfig {

    final boolean mEnableParallelPlay;
    final int mScreenScale;

    private VideoViewConfig(Builder builder) {
        mEnableParallelPlay = builder.mEnableParallelPlay;
        mScreenScale = builder.mScreenScale;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Player factory, mobile-network prompt and audio focus have no effect without a real player. */
    public static class Builder {
        private boolean mEnableParallelPlay;
        private int mScreenScale;

        public Builder setPlayerFactory(ExoMediaPlayerFactory factory) {
            return this;
        }

        public Builder setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
            return this;
        }

        public Builder setEnableParallelPlay(boolean enableParallelPlay) {
            mEnableParallelPlay = enableParallelPlay;
            return this;
        }

        public Builder setEnableAudioFocus(boolean enableAudioFocus) {
            return this;
        }

        public Builder setScreenScale(int screenScale) {
            mScreenScale = screenScale;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
