/*
 * Creates MyCoursePresenter instances. get() constructs a bare presenter and then fills the
 * lifecycle provider and Context declared on its base class from the two stored Providers. Nothing
 * is cached, so each get() call returns a separate, newly injected presenter.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCoursePresenter_Factory implements Factory<MyCoursePresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public MyCoursePresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MyCoursePresenter get() {
    // Until the following two injections run, the presenter lacks its lifecycle provider and
    // Context.
    MyCoursePresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static MyCoursePresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new MyCoursePresenter_Factory(lifecycleProvider, contextProvider);
  }

  public static MyCoursePresenter newInstance() {
    // No injection happens here, so the result needs MyCoursePresenter_MembersInjector or
    // equivalent calls before use.
    return new MyCoursePresenter();
  }
}
