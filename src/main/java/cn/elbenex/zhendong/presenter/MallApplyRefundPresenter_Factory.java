/*
 * Creates MallApplyRefundPresenter objects ready for use. get() obtains a bare presenter through
 * newInstance() and then injects the activity-event lifecycle provider and Context declared by the
 * base presenter, taking both from providers held since construction. create() is the static form
 * of the constructor.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MallApplyRefundPresenter_Factory implements Factory<MallApplyRefundPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public MallApplyRefundPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MallApplyRefundPresenter get() {
    // Construction goes through newInstance(), so any change to how the presenter is built there
    // carries into every injected instance returned here.
    MallApplyRefundPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static MallApplyRefundPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new MallApplyRefundPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Returns a presenter whose inherited lifecycle provider and Context are not yet set. get() adds
   * them after this call.
   */
  public static MallApplyRefundPresenter newInstance() {
    return new MallApplyRefundPresenter();
  }
}
