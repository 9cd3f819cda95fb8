/*
 * View contract for award records, delivered as a nullable list plus a refresh flag.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.AwardRecord

interface AwardRecordView : BaseView {

    /** 设置数据 */
    fun setData(data: List<AwardRecord>?, refresh: Boolean)
}
