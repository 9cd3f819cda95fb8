/*
 * Fills the two base-presenter members of a WithdrawRecordPresenter that already exists.
 * injectMembers() takes a lifecycle provider and a context from the providers stored at
 * construction and passes each to BasePresenter_MembersInjector. It never creates the presenter,
 * so the caller must construct it first. create() returns this injector typed as Dagger's
 * MembersInjector interface.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WithdrawRecordPresenter_MembersInjector implements MembersInjector<WithdrawRecordPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public WithdrawRecordPresenter_MembersInjector(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<WithdrawRecordPresenter> create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new WithdrawRecordPresenter_MembersInjector(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(WithdrawRecordPresenter instance) {
    // The providers are read on each injectMembers() call, so injecting the same presenter twice
    // may give it new values.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
  }
}
