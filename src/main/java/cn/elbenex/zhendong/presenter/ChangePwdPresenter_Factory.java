/*
 * Builds a new ChangePwdPresenter and fills in the two fields it inherits from the base presenter:
 * a lifecycle provider keyed by activity events, and an Android context. get() constructs the
 * presenter, pulls one value from each stored Provider, and passes each value to
 * BasePresenter_MembersInjector.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePwdPresenter_Factory implements Factory<ChangePwdPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public ChangePwdPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChangePwdPresenter get() {
    // Each call makes a separate object, so two get() calls never return the same presenter.
    ChangePwdPresenter instance = new ChangePwdPresenter();
    // The lifecycle provider is set before the context, and both are read from their Providers at
    // this point rather than kept in the factory.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static ChangePwdPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new ChangePwdPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Skips both inject calls, so the lifecycle provider and context stay unset until the caller
   * supplies them.
   */
  public static ChangePwdPresenter newInstance() {
    return new ChangePwdPresenter();
  }
}
