/*
 * Creates AddressUpdatePresenter instances ready for use. get() runs the no-argument constructor
 * and then injects the lifecycle provider and Context inherited from the base presenter, reading
 * each from a provider kept since construction. create() mirrors the constructor, and
 * newInstance() returns a presenter without those fields.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressUpdatePresenter_Factory implements Factory<AddressUpdatePresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public AddressUpdatePresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddressUpdatePresenter get() {
    AddressUpdatePresenter instance = new AddressUpdatePresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static AddressUpdatePresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new AddressUpdatePresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Neither inherited field is set here, so the presenter still needs injection before its
   * base-presenter behaviour relies on them.
   */
  public static AddressUpdatePresenter newInstance() {
    return new AddressUpdatePresenter();
  }
}
