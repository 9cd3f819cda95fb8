/*
 * View contract for an address list screen: receives the list and learns of deletions by list
 * position.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.Address

interface AddressListView : BaseView {

    /** 设置地址列表 */
    fun setAddress(data: List<Address>?)

    /** 删除地址成功 */
    fun deleteSuccess(position: Int)
}
