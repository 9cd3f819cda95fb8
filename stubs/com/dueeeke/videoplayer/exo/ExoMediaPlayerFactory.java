// Stand-in for DKPlayer's ExoMediaPlayerFactory (com.dueeeke.videoplayer.exo): there is no decoder behind it.
package com.dueeeke.videoplayer.exo;

import android.content.Context;

public class ExoMediaPlayerFactory {

    public static ExoMediaPlayerFactory create(Context context) {
        return new ExoMediaPlayerFactory();
    }
}
