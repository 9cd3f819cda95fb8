/*
 * One callback delivers a possibly null UseCouponResponse.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.response.UseCouponResponse

interface UseCouponView : BaseView {
    fun setData(data: UseCouponResponse?)
}
