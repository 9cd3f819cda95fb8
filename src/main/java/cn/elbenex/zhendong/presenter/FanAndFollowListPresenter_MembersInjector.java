/*
 * Injects the lifecycle provider and Context into an already constructed
 * FanAndFollowListPresenter, delegating both fields to the base presenter injector exactly as the
 * matching factory does after construction.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FanAndFollowListPresenter_MembersInjector
    implements MembersInjector<FanAndFollowListPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public FanAndFollowListPresenter_MembersInjector(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<FanAndFollowListPresenter> create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new FanAndFollowListPresenter_MembersInjector(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(FanAndFollowListPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
  }
}
