/*
 * Builds MyGiftPresenter objects for Dagger's Factory interface. get() creates the presenter with
 * its no-argument constructor, then passes a LifecycleProvider<ActivityEvent> and a Context, each
 * drawn from its own Provider, to BasePresenter_MembersInjector. The providers are held, not
 * resolved, until get() runs.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyGiftPresenter_Factory implements Factory<MyGiftPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public MyGiftPresenter_Factory(Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MyGiftPresenter get() {
    MyGiftPresenter instance = newInstance();
    // The lifecycle value goes in before the context. Each call to get() asks both providers
    // again, and every call returns a new presenter.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static MyGiftPresenter_Factory create(Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new MyGiftPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Skips injection entirely, so a caller using it must supply the lifecycle provider and context
   * itself.
   */
  public static MyGiftPresenter newInstance() {
    return new MyGiftPresenter();
  }
}
