/*
 * Builds HomeMePresenter objects. get() creates one with the no-argument constructor, then injects
 * a lifecycle provider and a context through BasePresenter_MembersInjector, taking each from its
 * Provider at call time. create() stores the providers in a new factory, and newInstance() gives a
 * presenter with no injection done.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeMePresenter_Factory implements Factory<HomeMePresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public HomeMePresenter_Factory(Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeMePresenter get() {
    // A new presenter per call; whether its lifecycle provider and context are shared with other
    // presenters depends on what the two providers return.
    HomeMePresenter instance = new HomeMePresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static HomeMePresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new HomeMePresenter_Factory(lifecycleProvider, contextProvider);
  }

  public static HomeMePresenter newInstance() {
    return new HomeMePresenter();
  }
}
