/*
 * Supplies the Context it was built with; BaseApplication passes itself.
 */
package cn.elbenex.baselibrary.injection.module

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule(private val context: Context) {

    @Singleton
    @Provides
    fun provideContext(): Context {
        return context
    }

}
