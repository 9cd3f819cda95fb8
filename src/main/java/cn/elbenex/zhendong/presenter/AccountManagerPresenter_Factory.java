/*
 * Dagger factory for AccountManagerPresenter. It holds a lifecycle provider and a Context
 * provider, and each get() creates a fresh presenter and injects both through
 * BasePresenter_MembersInjector. create() wraps the two providers in a new factory.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountManagerPresenter_Factory implements Factory<AccountManagerPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public AccountManagerPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountManagerPresenter get() {
    AccountManagerPresenter instance = new AccountManagerPresenter();
    // The lifecycle provider is injected before the Context, and both only after construction, so
    // neither is available inside the presenter's constructor.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static AccountManagerPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    // Only stores the providers; nothing is resolved until get() runs.
    return new AccountManagerPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Returns a presenter without either injection, so the caller must set the lifecycle provider
   * and Context itself.
   */
  public static AccountManagerPresenter newInstance() {
    return new AccountManagerPresenter();
  }
}
