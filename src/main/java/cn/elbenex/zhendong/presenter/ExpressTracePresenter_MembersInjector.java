/*
 * Fills the lifecycle provider and Context fields of an ExpressTracePresenter that already exists,
 * using the same base presenter injector calls as the factory, so both paths leave the presenter
 * in the same state.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpressTracePresenter_MembersInjector
    implements MembersInjector<ExpressTracePresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public ExpressTracePresenter_MembersInjector(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ExpressTracePresenter> create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new ExpressTracePresenter_MembersInjector(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(ExpressTracePresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
  }
}
