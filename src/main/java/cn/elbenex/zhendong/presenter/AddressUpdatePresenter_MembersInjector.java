/*
 * Applies the lifecycle provider and Android Context declared by the base presenter to an
 * AddressUpdatePresenter that already exists. The two providers are held from construction, and
 * create() builds the injector the same way as the constructor.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressUpdatePresenter_MembersInjector
    implements MembersInjector<AddressUpdatePresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public AddressUpdatePresenter_MembersInjector(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<AddressUpdatePresenter> create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new AddressUpdatePresenter_MembersInjector(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(AddressUpdatePresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
  }
}
