/*
 * Callbacks for two gift lists, ActivityGift and RechargeGift, each nullable and paired with a
 * refresh flag.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.ActivityGift
import cn.elbenex.zhendong.data.entity.RechargeGift

interface MyGiftView : BaseView {
    fun setActivityList(data: List<ActivityGift>?, refresh: Boolean)

    fun setRechargeList(data: List<RechargeGift>?, refresh: Boolean)

    /**
     * Reports the update by list position, with the RechargeGift item, which may be null.
     */
    fun updateAddressSuccess(position: Int, item: RechargeGift?)

    fun useGiftSuccess(position: Int)
}
