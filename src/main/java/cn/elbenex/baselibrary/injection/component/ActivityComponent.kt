/*
 * Dagger component that lives for one activity and exposes that activity, a context and an
 * RxLifecycle provider. It is built from ActivityModule and LifecycleProviderModule and depends on
 * AppComponent. ActivityScope keeps one instance of each scoped binding per component.
 */
package cn.elbenex.baselibrary.injection.component

import android.app.Activity
import android.content.Context

import cn.elbenex.baselibrary.injection.ActivityScope
import cn.elbenex.baselibrary.injection.module.ActivityModule
import cn.elbenex.baselibrary.injection.module.LifecycleProviderModule

import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

import dagger.Component

@ActivityScope
@Component(dependencies = [AppComponent::class],
        modules = [ActivityModule::class, LifecycleProviderModule::class])
interface ActivityComponent {

    fun activity(): Activity

    fun context(): Context

    fun lifecycleProvider(): LifecycleProvider<ActivityEvent>

}
