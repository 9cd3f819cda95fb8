/*
 * Builds LoginPresenter instances whose base-presenter fields are already set. get() calls the
 * no-argument constructor and then injects the lifecycle provider and Context from providers kept
 * since construction. create() stands in for the constructor, and newInstance() yields a presenter
 * without injection.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public LoginPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LoginPresenter get() {
    LoginPresenter instance = new LoginPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static LoginPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new LoginPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * The returned presenter lacks the lifecycle provider and Context until something injects them.
   */
  public static LoginPresenter newInstance() {
    return new LoginPresenter();
  }
}
