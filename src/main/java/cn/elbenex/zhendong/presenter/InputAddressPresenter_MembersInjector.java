/*
 * Sets the lifecycle provider and context on an InputAddressPresenter that was built outside this
 * class, for example by InputAddressPresenter_Factory.newInstance(). create() wraps the two
 * providers. injectMembers() resolves each provider and lets BasePresenter_MembersInjector inject
 * the values.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InputAddressPresenter_MembersInjector implements MembersInjector<InputAddressPresenter> {
  /**
   * Kept unresolved, so each injectMembers() call gets whatever lifecycle source the provider
   * currently returns, not one captured when the injector was made.
   */
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public InputAddressPresenter_MembersInjector(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<InputAddressPresenter> create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new InputAddressPresenter_MembersInjector(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(InputAddressPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
  }
}
