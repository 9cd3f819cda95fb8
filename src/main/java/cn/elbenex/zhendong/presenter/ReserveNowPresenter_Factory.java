/*
 * Supplies ReserveNowPresenter objects. get() creates the presenter with no arguments and then
 * passes a lifecycle provider and a context to it through BasePresenter_MembersInjector. The
 * stored providers are not touched until get() is called.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReserveNowPresenter_Factory implements Factory<ReserveNowPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public ReserveNowPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReserveNowPresenter get() {
    // Every get() call yields a fresh presenter and calls both providers again for it.
    ReserveNowPresenter instance = new ReserveNowPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static ReserveNowPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new ReserveNowPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Returns a presenter with no injection applied, so the lifecycle and context are only set once
   * injectMembers runs on it.
   */
  public static ReserveNowPresenter newInstance() {
    return new ReserveNowPresenter();
  }
}
