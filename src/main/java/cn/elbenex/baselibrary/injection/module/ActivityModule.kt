/*
 * Dagger module that hands the activity it was constructed with to the graph, cached once per
 * ActivityScope component.
 */
package cn.elbenex.baselibrary.injection.module

import android.app.Activity

import cn.elbenex.baselibrary.injection.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class ActivityModule(private val activity: Activity) {

    @ActivityScope
    @Provides
    fun provideActivity(): Activity {
        return activity
    }

}
