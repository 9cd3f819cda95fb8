/*
 * Creates HomeCourseFragmentPresenter instances for the injection graph. get() constructs a
 * presenter with its no-argument constructor, then injects a lifecycle provider and a context
 * through BasePresenter_MembersInjector, fetching each from its Provider at that moment. create()
 * packages the providers into a factory, and newInstance() returns a presenter without either
 * injection.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeCourseFragmentPresenter_Factory implements Factory<HomeCourseFragmentPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public HomeCourseFragmentPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeCourseFragmentPresenter get() {
    // Every get() call builds a separate presenter; nothing here caches the result.
    HomeCourseFragmentPresenter instance = new HomeCourseFragmentPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static HomeCourseFragmentPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new HomeCourseFragmentPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * The presenter receives no lifecycle provider or context here;
   * HomeCourseFragmentPresenter_MembersInjector can supply them afterward.
   */
  public static HomeCourseFragmentPresenter newInstance() {
    return new HomeCourseFragmentPresenter();
  }
}
