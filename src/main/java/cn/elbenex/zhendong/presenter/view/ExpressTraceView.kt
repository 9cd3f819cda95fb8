/*
 * View contract that receives a raw ExpressTraceResponse, which may be null, for shipment
 * tracking.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.response.ExpressTraceResponse

interface ExpressTraceView : BaseView {

    fun setData(data: ExpressTraceResponse?)
}
