/*
 * Produces a CommentReplyPresenter with the base presenter's lifecycle provider and Android
 * context already filled in. Two Providers are captured when the factory is built. get() makes a
 * new presenter, pulls one value from each Provider, and passes both through
 * BasePresenter_MembersInjector, with the lifecycle provider set before the context.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentReplyPresenter_Factory implements Factory<CommentReplyPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public CommentReplyPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CommentReplyPresenter get() {
    // No instance is cached, so every get() returns a different presenter.
    CommentReplyPresenter instance = new CommentReplyPresenter();
    // The value is fetched from the Provider per build, so a Provider that returns a new object
    // each time gives each presenter its own.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static CommentReplyPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new CommentReplyPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Creates the presenter without either inject call, so both base fields are left for the caller.
   */
  public static CommentReplyPresenter newInstance() {
    return new CommentReplyPresenter();
  }
}
