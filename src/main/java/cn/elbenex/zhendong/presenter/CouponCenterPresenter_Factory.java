/*
 * Builds a new CouponCenterPresenter and sets its inherited lifecycle provider and Android
 * context. The factory keeps a Provider for each value. get() constructs the presenter and then
 * asks each Provider for a value, passing the results to BasePresenter_MembersInjector with the
 * lifecycle provider first and the context second.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CouponCenterPresenter_Factory implements Factory<CouponCenterPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public CouponCenterPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CouponCenterPresenter get() {
    // A new presenter is built per call; nothing is kept between calls.
    CouponCenterPresenter instance = new CouponCenterPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    // The context comes second, after the lifecycle provider has already been placed on the same
    // instance.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static CouponCenterPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new CouponCenterPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Gives a presenter with no lifecycle provider or context set, because neither injector is
   * called.
   */
  public static CouponCenterPresenter newInstance() {
    return new CouponCenterPresenter();
  }
}
