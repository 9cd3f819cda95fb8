/*
 * Injects the activity-event lifecycle provider and the Android Context into an
 * AppointmentDetailPresenter built elsewhere, using the fields its base presenter declares. The
 * providers come in through the constructor or the equivalent static create().
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppointmentDetailPresenter_MembersInjector
    implements MembersInjector<AppointmentDetailPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public AppointmentDetailPresenter_MembersInjector(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<AppointmentDetailPresenter> create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new AppointmentDetailPresenter_MembersInjector(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(AppointmentDetailPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
  }
}
