/*
 * Supplies FeedbackPresenter objects to Dagger: get() constructs the presenter with no arguments
 * and then sets its lifecycle provider and Context from the two stored providers, queried anew on
 * each call.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackPresenter_Factory implements Factory<FeedbackPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public FeedbackPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeedbackPresenter get() {
    // Because injection follows construction, the constructor sees neither the lifecycle provider
    // nor the Context.
    FeedbackPresenter instance = new FeedbackPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static FeedbackPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new FeedbackPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Produces an uninjected presenter; the caller has to set its lifecycle provider and Context by
   * other means.
   */
  public static FeedbackPresenter newInstance() {
    return new FeedbackPresenter();
  }
}
