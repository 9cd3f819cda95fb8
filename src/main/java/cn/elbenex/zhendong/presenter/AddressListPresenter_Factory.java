/*
 * Supplies fully prepared AddressListPresenter objects. get() builds one with the no-argument
 * constructor, then fills the lifecycle provider and Context fields declared by the base presenter
 * from the two providers held since construction. create() is a static equivalent of the
 * constructor.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressListPresenter_Factory implements Factory<AddressListPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public AddressListPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddressListPresenter get() {
    AddressListPresenter instance = new AddressListPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static AddressListPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new AddressListPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Unlike get(), this leaves the inherited lifecycle provider and Context unset, so the caller
   * must inject them before the presenter is used.
   */
  public static AddressListPresenter newInstance() {
    return new AddressListPresenter();
  }
}
