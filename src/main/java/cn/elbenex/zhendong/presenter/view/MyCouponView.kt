/*
 * One callback delivers a nullable list of MyCoupon items plus a refresh flag.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.MyCoupon

interface MyCouponView : BaseView {
    fun setData(data: List<MyCoupon>?, refresh: Boolean)
}
