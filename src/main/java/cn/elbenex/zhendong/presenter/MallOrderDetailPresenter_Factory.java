/*
 * Supplies MallOrderDetailPresenter objects to the Dagger graph. get() builds a presenter with the
 * no-argument constructor, then sets its base fields from the lifecycle Provider and the Context
 * Provider. It reads both Providers on every call and keeps no reference to the presenters it
 * returns.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MallOrderDetailPresenter_Factory implements Factory<MallOrderDetailPresenter> {
  /**
   * This stays unresolved until get() runs, so a binding that is not ready yet causes no failure
   * when the factory is made.
   */
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public MallOrderDetailPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MallOrderDetailPresenter get() {
    // At this point the presenter has only constructor state, and the injected base fields are
    // added next.
    MallOrderDetailPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static MallOrderDetailPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new MallOrderDetailPresenter_Factory(lifecycleProvider, contextProvider);
  }

  public static MallOrderDetailPresenter newInstance() {
    // This path skips injection, so a caller that uses it must still run a MembersInjector or set
    // the fields itself.
    return new MallOrderDetailPresenter();
  }
}
