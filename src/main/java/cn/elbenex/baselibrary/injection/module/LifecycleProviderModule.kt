package cn.elbenex.baselibrary.injection.module

import cn.elbenex.baselibrary.injection.ActivityScope

import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

import dagger.Module
import dagger.Provides

/**
 * Hands the activity's lifecycle to the presenters, which bind their requests to it.
 */
@Module
class LifecycleProviderModule(private val lifecycleProvider: LifecycleProvider<ActivityEvent>) {

    @ActivityScope
    @Provides
    fun provideLifecycleProvider(): LifecycleProvider<ActivityEvent> {
        return lifecycleProvider
    }

}
