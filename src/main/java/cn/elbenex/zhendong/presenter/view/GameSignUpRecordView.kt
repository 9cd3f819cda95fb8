/*
 * View contract for the user's game sign-up records, delivered as pages with a refresh flag.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.GameSignUpRecord

interface GameSignUpRecordView: BaseView {

    fun setData(data: List<GameSignUpRecord>?, refresh: Boolean)
}
