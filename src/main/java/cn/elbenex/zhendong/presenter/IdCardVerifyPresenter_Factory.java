/*
 * Makes IdCardVerifyPresenter objects. get() constructs a presenter with no arguments, then
 * injects a lifecycle provider and a context through BasePresenter_MembersInjector, fetching each
 * from its stored Provider at that moment. create() packages the providers into a factory, and
 * newInstance() returns a presenter with neither dependency injected.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdCardVerifyPresenter_Factory implements Factory<IdCardVerifyPresenter> {
  /**
   * A Provider rather than a value, so get() asks for the lifecycle source each time a presenter
   * is built.
   */
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public IdCardVerifyPresenter_Factory(Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public IdCardVerifyPresenter get() {
    IdCardVerifyPresenter instance = new IdCardVerifyPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static IdCardVerifyPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new IdCardVerifyPresenter_Factory(lifecycleProvider, contextProvider);
  }

  public static IdCardVerifyPresenter newInstance() {
    return new IdCardVerifyPresenter();
  }
}
