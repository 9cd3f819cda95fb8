/*
 * Injects dependencies into an already constructed NewsDetailPresenter via Dagger's
 * MembersInjector. Every injectMembers call resolves the lifecycle provider and then the context
 * provider, and passes the results to BasePresenter_MembersInjector. These are the same two steps
 * NewsDetailPresenter_Factory.get() runs after construction.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsDetailPresenter_MembersInjector implements MembersInjector<NewsDetailPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public NewsDetailPresenter_MembersInjector(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Callers receive the MembersInjector interface, not this class.
   */
  public static MembersInjector<NewsDetailPresenter> create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new NewsDetailPresenter_MembersInjector(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(NewsDetailPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
  }
}
