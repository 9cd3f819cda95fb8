/*
 * Produces a new CourseDetailPresenter with the lifecycle provider and Android context from the
 * base presenter already set. The factory stores a Provider for each value. get() constructs the
 * presenter, pulls one value from each Provider, and hands them in turn to
 * BasePresenter_MembersInjector, lifecycle provider first, then context.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseDetailPresenter_Factory implements Factory<CourseDetailPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public CourseDetailPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CourseDetailPresenter get() {
    // Constructed fresh on each call, so no presenter is shared between callers.
    CourseDetailPresenter instance = new CourseDetailPresenter();
    // The Provider is consulted at build time, not when the factory is created.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static CourseDetailPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new CourseDetailPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * No injection happens here, so both base fields stay unset until the caller sets them.
   */
  public static CourseDetailPresenter newInstance() {
    return new CourseDetailPresenter();
  }
}
