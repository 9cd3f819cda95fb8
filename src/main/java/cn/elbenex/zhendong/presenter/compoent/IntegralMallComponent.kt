/*
 * Dagger component serving three activities and one fragment, so a binding added or changed here
 * affects all four targets.
 */
package cn.elbenex.zhendong.presenter.compoent

import cn.elbenex.baselibrary.injection.PerComponentScope
import cn.elbenex.baselibrary.injection.component.ActivityComponent
import cn.elbenex.zhendong.ui.activity.mall.IntegralMallActivity
import cn.elbenex.zhendong.ui.activity.mall.SearchGoodsActivity
import cn.elbenex.zhendong.ui.activity.new_mall.MallSearchActivity
import cn.elbenex.zhendong.ui.fragment.new_mall.MallHomeFragment

import dagger.Component

/**
 * Each built instance caches its own PerComponentScope bindings, so two targets share them only if
 * they inject through the same instance.
 */
@PerComponentScope
@Component(dependencies = [ActivityComponent::class])
interface IntegralMallComponent {

    fun inject(activity: IntegralMallActivity)

    fun inject(activity: SearchGoodsActivity)

    fun inject(activity: MallSearchActivity)

    /**
     * The fragment overload is chosen by static type, so pass a reference declared as
     * MallHomeFragment.
     */
    fun inject(fragment: MallHomeFragment)
}
