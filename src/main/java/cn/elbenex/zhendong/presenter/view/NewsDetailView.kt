/*
 * Callbacks for a news detail screen: nullable NewsDetail data, a collect result flag, and
 * argument-free share and join signals.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.NewsDetail

interface NewsDetailView : BaseView {
    fun setDataToView(data: NewsDetail?)

    fun collectResult(success: Boolean)

    fun addShareCount()

    fun joinInSuccess()
}
