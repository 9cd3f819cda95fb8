/*
 * Produces InputAddressPresenter objects for the injection graph. get() builds one with the
 * no-argument constructor and immediately injects a lifecycle provider and a context through
 * BasePresenter_MembersInjector, pulling each from its Provider. create() stores the providers in
 * a new factory, and newInstance() constructs without injecting.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InputAddressPresenter_Factory implements Factory<InputAddressPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public InputAddressPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public InputAddressPresenter get() {
    // A fresh presenter on every call, injected before it is returned, so no caller of get()
    // receives it without its lifecycle provider and context.
    InputAddressPresenter instance = new InputAddressPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static InputAddressPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new InputAddressPresenter_Factory(lifecycleProvider, contextProvider);
  }

  public static InputAddressPresenter newInstance() {
    return new InputAddressPresenter();
  }
}
