/*
 * View contract for the coupon center: paged coupon offers plus notice when claiming a coupon
 * succeeds.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.CouponCenter

interface CouponCenterView : BaseView {

    fun setData(data: List<CouponCenter>?, refresh: Boolean)

    fun getCouponSuccess()
}
