/*
 * Converts dp to pixels using the display density from the application-wide context.
 */
package cn.elbenex.zhendong.utils

import cn.elbenex.baselibrary.common.BaseApplication

class DisplayUtil {
    companion object {
        /**
         * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
         */
        @JvmStatic
        fun dp2px(dp: Float): Int {
            val resource = BaseApplication.context.resources
            val scale = resource.displayMetrics.density
            // At density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
            return (dp * scale + 0.5f).toInt() //四舍五入取整
        }
    }
}
