/*
 * Supplies MainPresenter instances with their base-presenter dependencies filled. get() builds a
 * presenter directly, then injects the lifecycle provider and Context read from the providers
 * captured in the constructor. create() is a static counterpart to the constructor, and
 * newInstance() gives a bare presenter.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public MainPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainPresenter get() {
    MainPresenter instance = new MainPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static MainPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new MainPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * The lifecycle provider and Context stay unset here, and injection must follow before the
   * presenter depends on them.
   */
  public static MainPresenter newInstance() {
    return new MainPresenter();
  }
}
