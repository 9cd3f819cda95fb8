/*
 * Builds MyCollectStadiumsPresenter instances. get() calls the no-argument constructor, then sets
 * the base-presenter lifecycle provider and Context from the two Providers passed at creation.
 * Each call performs both steps again, so every returned presenter is new and freshly injected.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCollectStadiumsPresenter_Factory implements Factory<MyCollectStadiumsPresenter> {
  /**
   * This Provider is not called until get(), which allows the factory to exist before the
   * lifecycle binding can be satisfied.
   */
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public MyCollectStadiumsPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MyCollectStadiumsPresenter get() {
    // The constructor alone leaves the base fields unset, and the injection that follows completes
    // the object.
    MyCollectStadiumsPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static MyCollectStadiumsPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    // The static creator mirrors the constructor and performs no lookups.
    return new MyCollectStadiumsPresenter_Factory(lifecycleProvider, contextProvider);
  }

  public static MyCollectStadiumsPresenter newInstance() {
    return new MyCollectStadiumsPresenter();
  }
}
