/*
 * Callbacks for editing a catalog entry: a nullable CourseDetail.CatalogItem in, a publish signal,
 * and a video upload result with its url.
 */
package cn.elbenex.zhendong.presenter.view

import cn.elbenex.baselibrary.presenter.view.BaseView
import cn.elbenex.zhendong.data.entity.CourseDetail

interface NewCatalogView : BaseView {
    fun setCatalog(item: CourseDetail.CatalogItem?)
    fun publishSuccess()
    fun uploadVideoResult(success: Boolean, url: String)
}
