/*
 * Creates FanAndFollowListPresenter instances for Dagger: get() calls the no-argument constructor,
 * then injects a lifecycle provider and a Context through the base presenter injector, taking a
 * fresh value from each stored provider per call.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FanAndFollowListPresenter_Factory implements Factory<FanAndFollowListPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public FanAndFollowListPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FanAndFollowListPresenter get() {
    // Construction comes first, so nothing in the constructor can use the lifecycle provider or
    // Context injected on the next two lines.
    FanAndFollowListPresenter instance = new FanAndFollowListPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static FanAndFollowListPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new FanAndFollowListPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Skips injection entirely; the returned presenter has no lifecycle provider or Context until
   * something injects them.
   */
  public static FanAndFollowListPresenter newInstance() {
    return new FanAndFollowListPresenter();
  }
}
