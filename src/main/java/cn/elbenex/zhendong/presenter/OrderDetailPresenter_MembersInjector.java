/*
 * Fills in the lifecycle provider and Context on an existing OrderDetailPresenter, as Dagger's
 * MembersInjector for that type. The providers captured by create() are resolved inside
 * injectMembers each time it runs. The values are forwarded to BasePresenter_MembersInjector in
 * the order lifecycle, then context.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailPresenter_MembersInjector implements MembersInjector<OrderDetailPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public OrderDetailPresenter_MembersInjector(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<OrderDetailPresenter> create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new OrderDetailPresenter_MembersInjector(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(OrderDetailPresenter instance) {
    // If the lifecycle provider throws, the context provider is not resolved and the presenter
    // gets neither value from this call.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
  }
}
