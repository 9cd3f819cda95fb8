package cn.elbenex.baselibrary.injection

import javax.inject.Scope

import kotlin.annotation.Retention

/**
 * 描述：自定义activity依赖注入生命周期
 *      此注解用于标注 Module 中方法，标注后，提供方法的实例会在当前生命周期内单例。
 */
@Scope
@Retention
annotation class ActivityScope
