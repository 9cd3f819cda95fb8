/*
 * Supplies CatalogListPresenter instances: get() builds one through the no-argument constructor,
 * then sets its lifecycle provider and context by passing each stored provider's current value to
 * BasePresenter_MembersInjector, and returns the presenter.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatalogListPresenter_Factory implements Factory<CatalogListPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public CatalogListPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CatalogListPresenter get() {
    // The constructor runs before either value is injected, so neither the lifecycle provider nor
    // the context can be used there.
    CatalogListPresenter instance = new CatalogListPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static CatalogListPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new CatalogListPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Skips injection; the returned presenter still needs its lifecycle provider and context set by
   * the caller.
   */
  public static CatalogListPresenter newInstance() {
    return new CatalogListPresenter();
  }
}
