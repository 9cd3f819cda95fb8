/*
 * Injects the lifecycle provider and context into an existing UseCouponPresenter, using the same
 * two BasePresenter_MembersInjector calls as the factory's get(). create() only wraps the
 * providers. injectMembers() pulls fresh values from them on each call, so a single injector can
 * fill many presenters.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCouponPresenter_MembersInjector implements MembersInjector<UseCouponPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public UseCouponPresenter_MembersInjector(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<UseCouponPresenter> create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new UseCouponPresenter_MembersInjector(lifecycleProvider, contextProvider);
  }

  /**
   * Sets the lifecycle provider before the context and changes the passed instance in place,
   * returning nothing.
   */
  @Override
  public void injectMembers(UseCouponPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
  }
}
