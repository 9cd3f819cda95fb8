/*
 * Sets the lifecycle provider and context on a BindWeChatAndAliPayPresenter built elsewhere:
 * injectMembers reads one value from each stored provider and passes it to
 * BasePresenter_MembersInjector, which writes it onto the given instance.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindWeChatAndAliPayPresenter_MembersInjector
    implements MembersInjector<BindWeChatAndAliPayPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public BindWeChatAndAliPayPresenter_MembersInjector(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Same effect as the constructor, with the result returned as the MembersInjector interface.
   */
  public static MembersInjector<BindWeChatAndAliPayPresenter> create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new BindWeChatAndAliPayPresenter_MembersInjector(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(BindWeChatAndAliPayPresenter instance) {
    // Both providers are asked again on every call instead of once at construction, so each
    // injection uses whatever they return at that moment.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
  }
}
