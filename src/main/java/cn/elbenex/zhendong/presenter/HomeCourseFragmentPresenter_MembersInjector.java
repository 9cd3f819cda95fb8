/*
 * Injects a lifecycle provider and a context into an existing HomeCourseFragmentPresenter, such as
 * one made by HomeCourseFragmentPresenter_Factory.newInstance(). The class keeps only the two
 * providers. injectMembers() resolves them and leaves the injection itself to
 * BasePresenter_MembersInjector.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeCourseFragmentPresenter_MembersInjector implements MembersInjector<HomeCourseFragmentPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public HomeCourseFragmentPresenter_MembersInjector(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<HomeCourseFragmentPresenter> create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new HomeCourseFragmentPresenter_MembersInjector(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(HomeCourseFragmentPresenter instance) {
    // The lifecycle provider goes in first and the context second. Each provider's get() runs on
    // every injectMembers() call, so repeated calls can pass fresh objects.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
  }
}
