/*
 * Creates NewsDetailPresenter objects for Dagger's Factory interface. get() makes a fresh
 * presenter, resolves the lifecycle and context providers in that order, passes each value to
 * BasePresenter_MembersInjector, and returns the presenter. The providers are the only state and
 * never change after construction.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsDetailPresenter_Factory implements Factory<NewsDetailPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public NewsDetailPresenter_Factory(Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NewsDetailPresenter get() {
    NewsDetailPresenter instance = newInstance();
    // A presenter is handed out only after both calls return, so callers never receive one with
    // just the lifecycle value passed in.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  /**
   * Equivalent to the constructor; the providers pass through unchecked.
   */
  public static NewsDetailPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new NewsDetailPresenter_Factory(lifecycleProvider, contextProvider);
  }

  public static NewsDetailPresenter newInstance() {
    return new NewsDetailPresenter();
  }
}
