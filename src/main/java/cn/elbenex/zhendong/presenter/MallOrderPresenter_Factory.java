/*
 * Produces MallOrderPresenter instances. get() constructs one through newInstance(), then injects
 * the lifecycle provider and the Context from the two stored Providers via the base-presenter
 * injector. It has no caching, so each request yields a distinct presenter with freshly fetched
 * dependencies.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MallOrderPresenter_Factory implements Factory<MallOrderPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public MallOrderPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MallOrderPresenter get() {
    // The injection calls below must run before the presenter is used, because the constructor
    // leaves the base fields unset.
    MallOrderPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static MallOrderPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    // This only stores the Providers, and resolution waits until get().
    return new MallOrderPresenter_Factory(lifecycleProvider, contextProvider);
  }

  public static MallOrderPresenter newInstance() {
    return new MallOrderPresenter();
  }
}
