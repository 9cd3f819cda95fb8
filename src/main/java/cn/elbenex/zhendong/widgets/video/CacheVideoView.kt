package cn.elbenex.zhendong.widgets.video

import android.content.Context
import android.util.AttributeSet
import com.dueeeke.videoplayer.player.VideoView

/**
 * The video view of banners, ads and articles; everything the callers use is inherited from VideoView.
 */
class CacheVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr)
