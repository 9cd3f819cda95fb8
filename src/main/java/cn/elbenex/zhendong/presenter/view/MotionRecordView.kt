/*
 * One callback hands the screen a possibly null MotionRecordResponse together with a refresh flag.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.response.MotionRecordResponse

interface MotionRecordView : BaseView {
    fun setData(data: MotionRecordResponse?, refresh: Boolean)
}
