/*
 * Supplies MyCouponPresenter objects. get() builds one with newInstance(), then injects the
 * lifecycle provider and the Context through BasePresenter_MembersInjector, reading each stored
 * Provider on that call. No instance is held, so repeated requests each get their own presenter.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCouponPresenter_Factory implements Factory<MyCouponPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public MyCouponPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MyCouponPresenter get() {
    // This is uninjected at first, and the lifecycle provider and Context are set on the next two
    // lines.
    MyCouponPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static MyCouponPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    // This only captures the two Providers, and neither is invoked until get().
    return new MyCouponPresenter_Factory(lifecycleProvider, contextProvider);
  }

  public static MyCouponPresenter newInstance() {
    return new MyCouponPresenter();
  }
}
