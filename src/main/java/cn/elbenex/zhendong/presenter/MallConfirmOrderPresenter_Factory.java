/*
 * Builds MallConfirmOrderPresenter objects ready for use. get() takes an uninjected presenter from
 * newInstance() and then passes it the lifecycle provider and Context that the base presenter
 * declares, each read from a provider held since construction. create() is a static alternative to
 * the constructor.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MallConfirmOrderPresenter_Factory implements Factory<MallConfirmOrderPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public MallConfirmOrderPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MallConfirmOrderPresenter get() {
    // Construction is shared with newInstance(), so what that method returns is exactly what gets
    // injected here. Every call produces a new presenter and queries both providers once.
    MallConfirmOrderPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static MallConfirmOrderPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new MallConfirmOrderPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * No base-presenter field is set on this result. The lifecycle provider and Context arrive only
   * through injection afterwards.
   */
  public static MallConfirmOrderPresenter newInstance() {
    return new MallConfirmOrderPresenter();
  }
}
