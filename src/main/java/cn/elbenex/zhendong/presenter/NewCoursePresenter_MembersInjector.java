/*
 * Applies the two base-presenter dependencies to a NewCoursePresenter that already exists. It
 * implements Dagger's MembersInjector: create() stores the lifecycle and context providers. Each
 * injectMembers call then resolves both and hands them to BasePresenter_MembersInjector, lifecycle
 * first.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewCoursePresenter_MembersInjector implements MembersInjector<NewCoursePresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public NewCoursePresenter_MembersInjector(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<NewCoursePresenter> create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new NewCoursePresenter_MembersInjector(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(NewCoursePresenter instance) {
    // Nothing is returned; the only effect is whatever BasePresenter_MembersInjector does with the
    // instance and values.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
  }
}
