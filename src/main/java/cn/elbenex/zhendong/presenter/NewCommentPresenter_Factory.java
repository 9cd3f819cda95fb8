/*
 * Gives Dagger a Factory for NewCommentPresenter. Each get() call builds a new presenter through
 * newInstance(), then resolves the lifecycle provider and the context provider and forwards both
 * values to BasePresenter_MembersInjector. The factory keeps no presenter, so repeated calls
 * return distinct objects.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewCommentPresenter_Factory implements Factory<NewCommentPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public NewCommentPresenter_Factory(Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NewCommentPresenter get() {
    NewCommentPresenter instance = newInstance();
    // Resolving here rather than in the constructor means nothing is requested from either
    // provider until a presenter is actually built.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static NewCommentPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new NewCommentPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Returns a presenter with no dependencies injected.
   */
  public static NewCommentPresenter newInstance() {
    return new NewCommentPresenter();
  }
}
