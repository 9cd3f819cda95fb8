/*
 * Produces NewCatalogPresenter instances on demand for Dagger. get() chains three steps:
 * newInstance() builds the object, then the lifecycle provider's value and the context provider's
 * value are each passed to BasePresenter_MembersInjector. The two provider fields are the
 * factory's only state and are fixed at construction.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewCatalogPresenter_Factory implements Factory<NewCatalogPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public NewCatalogPresenter_Factory(Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NewCatalogPresenter get() {
    NewCatalogPresenter instance = newInstance();
    // If a provider throws, get() propagates the exception and the partly injected presenter is
    // never returned.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static NewCatalogPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new NewCatalogPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Plain construction, exposed so code can build the presenter without resolving either provider.
   */
  public static NewCatalogPresenter newInstance() {
    return new NewCatalogPresenter();
  }
}
