/*
 * Creates StadiumDetailPresenter objects. get() builds the presenter with its empty constructor,
 * then reads both stored providers and hands their values to BasePresenter_MembersInjector,
 * lifecycle first. The providers are saved by the constructor and are not called until get() runs.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StadiumDetailPresenter_Factory implements Factory<StadiumDetailPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public StadiumDetailPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public StadiumDetailPresenter get() {
    // No instance is reused here, so each call returns a new presenter and queries both providers
    // again.
    StadiumDetailPresenter instance = new StadiumDetailPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static StadiumDetailPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new StadiumDetailPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * No values are injected into this presenter, so its lifecycle and context are only set when
   * injectMembers runs on it.
   */
  public static StadiumDetailPresenter newInstance() {
    return new StadiumDetailPresenter();
  }
}
