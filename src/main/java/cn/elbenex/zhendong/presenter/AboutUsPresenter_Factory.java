/*
 * Dagger factory for AboutUsPresenter. get() builds one with the no-argument constructor, then
 * injects a lifecycle provider and a Context through BasePresenter_MembersInjector. Each call to
 * get() asks both providers again and returns a new presenter.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutUsPresenter_Factory implements Factory<AboutUsPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public AboutUsPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AboutUsPresenter get() {
    AboutUsPresenter instance = new AboutUsPresenter();
    // Members are injected only after the constructor returns, so the presenter's constructor
    // cannot rely on either of them.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static AboutUsPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new AboutUsPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Builds a presenter with neither injection, leaving the caller to supply both members.
   */
  public static AboutUsPresenter newInstance() {
    return new AboutUsPresenter();
  }
}
