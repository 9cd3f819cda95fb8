/*
 * Produces injected AddressLocationPresenter objects. get() constructs a presenter directly, then
 * supplies the base presenter's lifecycle provider and Context from the two providers captured at
 * construction. create() wraps the constructor, and newInstance() gives an uninjected presenter
 * for callers that inject fields themselves.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressLocationPresenter_Factory implements Factory<AddressLocationPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public AddressLocationPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddressLocationPresenter get() {
    AddressLocationPresenter instance = new AddressLocationPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static AddressLocationPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new AddressLocationPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * The result has no lifecycle provider or Context yet. Use get() or a members injector to get a
   * usable instance.
   */
  public static AddressLocationPresenter newInstance() {
    return new AddressLocationPresenter();
  }
}
