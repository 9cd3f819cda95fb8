/*
 * Creates ChangePhonePresenter instances: get() calls the no-argument constructor, then injects
 * the lifecycle provider and context by giving each stored provider's value to
 * BasePresenter_MembersInjector, and returns the result.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePhonePresenter_Factory implements Factory<ChangePhonePresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public ChangePhonePresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChangePhonePresenter get() {
    // Injection happens only after this constructor call, so the presenter's constructor cannot
    // rely on the lifecycle provider or the context.
    ChangePhonePresenter instance = new ChangePhonePresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static ChangePhonePresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new ChangePhonePresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * The presenter returned here is not injected, so its lifecycle provider and context have to be
   * set by the caller.
   */
  public static ChangePhonePresenter newInstance() {
    return new ChangePhonePresenter();
  }
}
