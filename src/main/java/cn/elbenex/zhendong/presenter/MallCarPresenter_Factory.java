/*
 * Produces MallCarPresenter objects with the base presenter's lifecycle provider and Context
 * injected. get() starts from newInstance() and then fills both fields from the providers stored
 * at construction. create() builds the factory the same way as the constructor.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MallCarPresenter_Factory implements Factory<MallCarPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public MallCarPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MallCarPresenter get() {
    // The bare presenter comes from newInstance(), so this method and direct callers of
    // newInstance() share one construction path. Each call yields a new object and reads both
    // providers once, in fixed order.
    MallCarPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static MallCarPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new MallCarPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * The presenter returned here is bare, and get() injects its base fields afterwards.
   */
  public static MallCarPresenter newInstance() {
    return new MallCarPresenter();
  }
}
