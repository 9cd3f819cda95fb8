/*
 * Delivers LuckyDrawPresenter objects prepared for use. get() constructs one with its no-argument
 * constructor and then injects the base presenter's activity-event lifecycle provider and Context
 * from the two providers held since construction. create() wraps the constructor, and
 * newInstance() returns an uninjected presenter.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LuckyDrawPresenter_Factory implements Factory<LuckyDrawPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public LuckyDrawPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LuckyDrawPresenter get() {
    LuckyDrawPresenter instance = new LuckyDrawPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static LuckyDrawPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new LuckyDrawPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * The base-presenter fields are left unset, so callers must inject the lifecycle provider and
   * Context themselves.
   */
  public static LuckyDrawPresenter newInstance() {
    return new LuckyDrawPresenter();
  }
}
