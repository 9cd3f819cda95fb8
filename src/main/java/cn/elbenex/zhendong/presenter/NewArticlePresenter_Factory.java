/*
 * Creates ready-to-use NewArticlePresenter objects for Dagger. The factory holds two providers and
 * defers resolving them to get(). get() constructs the presenter, then forwards a
 * LifecycleProvider<ActivityEvent> and a Context to BasePresenter_MembersInjector before returning
 * it.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewArticlePresenter_Factory implements Factory<NewArticlePresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public NewArticlePresenter_Factory(Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NewArticlePresenter get() {
    // Construction comes first because both injection calls need an existing instance to receive
    // the values.
    NewArticlePresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  /**
   * Static entry point equal to the constructor. The providers are not checked, so a null one
   * surfaces only as a NullPointerException inside get().
   */
  public static NewArticlePresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new NewArticlePresenter_Factory(lifecycleProvider, contextProvider);
  }

  public static NewArticlePresenter newInstance() {
    return new NewArticlePresenter();
  }
}
