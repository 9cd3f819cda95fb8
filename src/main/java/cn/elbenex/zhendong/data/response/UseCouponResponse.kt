/*
 * Holds MyCoupon lists split into able and unable.
 */
package cn.elbenex.zhendong.data.response

import cn.elbenex.zhendong.data.entity.MyCoupon

class UseCouponResponse(val able: List<MyCoupon> = listOf(), val unable: List<MyCoupon> = listOf())
