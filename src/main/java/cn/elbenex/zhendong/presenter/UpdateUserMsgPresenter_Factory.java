/*
 * Produces UpdateUserMsgPresenter objects. get() runs the no-argument constructor, then has
 * BasePresenter_MembersInjector set the lifecycle provider and after that the context. The two
 * Provider fields are set once in the constructor and read anew on each get(), so every call hands
 * back a separate presenter.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateUserMsgPresenter_Factory implements Factory<UpdateUserMsgPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public UpdateUserMsgPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is fetched from the providers until get() is called; the lifecycle provider is always
   * injected ahead of the context.
   */
  @Override
  public UpdateUserMsgPresenter get() {
    UpdateUserMsgPresenter instance = new UpdateUserMsgPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(
        instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(
        instance, contextProvider.get());
    return instance;
  }

  public static UpdateUserMsgPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new UpdateUserMsgPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Only constructs the presenter and performs neither injection, so setting the lifecycle
   * provider and context is up to the caller.
   */
  public static UpdateUserMsgPresenter newInstance() {
    return new UpdateUserMsgPresenter();
  }
}
