/*
 * Constructs HomeNewsFragmentPresenter objects for injection. get() calls the no-argument
 * constructor, then has BasePresenter_MembersInjector set a lifecycle provider and a context drawn
 * from the two stored providers, so callers receive a presenter with both already in place.
 * create() wraps the providers into a factory, and newInstance() only constructs.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeNewsFragmentPresenter_Factory implements Factory<HomeNewsFragmentPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public HomeNewsFragmentPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeNewsFragmentPresenter get() {
    HomeNewsFragmentPresenter instance = new HomeNewsFragmentPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static HomeNewsFragmentPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new HomeNewsFragmentPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Skips both injections, so the presenter gets no lifecycle provider or context here;
   * HomeNewsFragmentPresenter_MembersInjector can add them.
   */
  public static HomeNewsFragmentPresenter newInstance() {
    return new HomeNewsFragmentPresenter();
  }
}
