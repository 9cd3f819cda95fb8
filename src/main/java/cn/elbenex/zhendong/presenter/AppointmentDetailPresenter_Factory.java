/*
 * Returns AppointmentDetailPresenter objects with their base-presenter dependencies in place.
 * get() constructs a presenter, then passes it the activity-event lifecycle provider and the
 * Context obtained from the two providers given at construction. create() is the static route to
 * the constructor, and newInstance() skips injection entirely.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppointmentDetailPresenter_Factory implements Factory<AppointmentDetailPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public AppointmentDetailPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppointmentDetailPresenter get() {
    AppointmentDetailPresenter instance = new AppointmentDetailPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static AppointmentDetailPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new AppointmentDetailPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * The lifecycle provider and Context inherited from the base presenter stay unset until another
   * step injects them.
   */
  public static AppointmentDetailPresenter newInstance() {
    return new AppointmentDetailPresenter();
  }
}
