/*
 * Builds ExpressTracePresenter objects for Dagger: get() runs the no-argument constructor, then
 * sets the presenter's base fields with a lifecycle provider and a Context, each fetched from the
 * stored providers on every call.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpressTracePresenter_Factory implements Factory<ExpressTracePresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public ExpressTracePresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExpressTracePresenter get() {
    // The constructor runs before both injections below, so it cannot rely on the lifecycle
    // provider or Context being set.
    ExpressTracePresenter instance = new ExpressTracePresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static ExpressTracePresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new ExpressTracePresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Returns a presenter with neither field injected; whoever takes this path must inject its
   * members separately.
   */
  public static ExpressTracePresenter newInstance() {
    return new ExpressTracePresenter();
  }
}
