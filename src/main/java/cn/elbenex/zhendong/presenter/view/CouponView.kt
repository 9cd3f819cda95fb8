/*
 * View contract for the user's coupons, delivering paged lists and a single coupon whose code is
 * shown.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.Coupon

interface CouponView : BaseView {

    /** 设置数据 */
    fun setData(data: List<Coupon>?, refresh: Boolean)

    /** 显示优惠券码 */
    fun showCouponCode(data: Coupon?)
}
