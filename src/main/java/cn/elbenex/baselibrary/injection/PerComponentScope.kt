package cn.elbenex.baselibrary.injection

import javax.inject.Scope

import kotlin.annotation.Retention

/**
 * 描述：自定义一个局部单例
 */
@Scope
@Retention
annotation class PerComponentScope
