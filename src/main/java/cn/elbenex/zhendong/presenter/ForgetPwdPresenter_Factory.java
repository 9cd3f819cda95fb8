/*
 * Builds ForgetPwdPresenter objects for Dagger: get() constructs one with no arguments, then
 * injects a lifecycle provider and a Context obtained from the stored providers each time it is
 * called.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgetPwdPresenter_Factory implements Factory<ForgetPwdPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public ForgetPwdPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ForgetPwdPresenter get() {
    // The presenter exists before its fields are injected, so its constructor cannot use the
    // lifecycle provider or Context.
    ForgetPwdPresenter instance = new ForgetPwdPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static ForgetPwdPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new ForgetPwdPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Leaves both base fields uninjected; callers using this must inject the presenter's members
   * themselves.
   */
  public static ForgetPwdPresenter newInstance() {
    return new ForgetPwdPresenter();
  }
}
