/*
 * Supplies MyNewsPresenter instances through Dagger's Factory contract. get() builds one with the
 * plain constructor, then resolves the lifecycle and context providers and passes each result to
 * BasePresenter_MembersInjector, so the presenter is ready before it is returned. Only the
 * providers are kept as state; nothing is cached between calls.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyNewsPresenter_Factory implements Factory<MyNewsPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public MyNewsPresenter_Factory(Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MyNewsPresenter get() {
    MyNewsPresenter instance = newInstance();
    // Each get() resolves the providers afresh; whether those values are shared across presenters
    // depends on how the providers are scoped.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static MyNewsPresenter_Factory create(Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new MyNewsPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Returns a presenter with neither dependency passed in.
   */
  public static MyNewsPresenter newInstance() {
    return new MyNewsPresenter();
  }
}
