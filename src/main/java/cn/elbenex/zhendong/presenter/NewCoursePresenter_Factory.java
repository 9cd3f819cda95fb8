/*
 * Builds NewCoursePresenter instances for Dagger. get() constructs the presenter with the
 * no-argument constructor, passes the resolved lifecycle provider and Context to
 * BasePresenter_MembersInjector, and returns it. The two providers are stored at construction and
 * asked for values only inside get().
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewCoursePresenter_Factory implements Factory<NewCoursePresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public NewCoursePresenter_Factory(Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NewCoursePresenter get() {
    NewCoursePresenter instance = newInstance();
    // The order is lifecycle, then context; if the first provider throws, the context provider is
    // never asked.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static NewCoursePresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new NewCoursePresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Static so callers can create the presenter without a factory instance; injection is left to
   * them.
   */
  public static NewCoursePresenter newInstance() {
    return new NewCoursePresenter();
  }
}
