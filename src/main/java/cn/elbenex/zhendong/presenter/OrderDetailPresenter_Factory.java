/*
 * Supplies OrderDetailPresenter instances to Dagger. The factory stores a lifecycle provider and a
 * context provider. get() constructs a presenter, resolves both providers, forwards their values
 * to BasePresenter_MembersInjector, and returns the injected object, building a new presenter on
 * every call.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderDetailPresenter_Factory implements Factory<OrderDetailPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public OrderDetailPresenter_Factory(Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OrderDetailPresenter get() {
    OrderDetailPresenter instance = newInstance();
    // Both providers are resolved once per get(), so two presenters receive the same values only
    // if the providers return the same objects.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static OrderDetailPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new OrderDetailPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * No dependencies are passed in here.
   */
  public static OrderDetailPresenter newInstance() {
    return new OrderDetailPresenter();
  }
}
