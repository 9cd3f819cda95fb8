/*
 * Builds WithdrawRecordPresenter objects for the Dagger graph. get() constructs a presenter with
 * its no-argument constructor, then fills its two base-presenter members, the lifecycle provider
 * and the context, from the two providers held since construction. create() is the static entry
 * point that wraps the providers. newInstance() returns only the bare presenter, for callers that
 * inject its members themselves.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WithdrawRecordPresenter_Factory implements Factory<WithdrawRecordPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public WithdrawRecordPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public WithdrawRecordPresenter get() {
    // Every get() call makes a new presenter and asks each provider again, so no presenter or
    // dependency is cached here.
    WithdrawRecordPresenter instance = new WithdrawRecordPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static WithdrawRecordPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new WithdrawRecordPresenter_Factory(lifecycleProvider, contextProvider);
  }

  public static WithdrawRecordPresenter newInstance() {
    return new WithdrawRecordPresenter();
  }
}
