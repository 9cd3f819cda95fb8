/*
 * Injects a lifecycle provider and a context into an existing IntegralMallPresenter, such as one
 * returned by IntegralMallPresenter_Factory.newInstance(). The injector holds just the two
 * providers. injectMembers() resolves both per call and hands the values to
 * BasePresenter_MembersInjector.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntegralMallPresenter_MembersInjector implements MembersInjector<IntegralMallPresenter> {
  /**
   * Resolved only inside injectMembers(), never in the constructor.
   */
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public IntegralMallPresenter_MembersInjector(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<IntegralMallPresenter> create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new IntegralMallPresenter_MembersInjector(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(IntegralMallPresenter instance) {
    // These are the same two calls, in the same order, as in IntegralMallPresenter_Factory.get(),
    // so both construction paths inject the same way.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
  }
}
