package cn.elbenex.baselibrary.injection.component

import android.content.Context

import cn.elbenex.baselibrary.injection.module.AppModule

import dagger.Component

import javax.inject.Singleton

/**
 * The application-wide component; ActivityComponent depends on it for the application context.
 */
@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {

    fun context(): Context

}
