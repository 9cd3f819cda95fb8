/*
 * Injects a LifecycleProvider<ActivityEvent> and a Context into an existing NewCommentPresenter
 * through Dagger's MembersInjector. injectMembers resolves each stored provider once per call and
 * forwards the result to BasePresenter_MembersInjector. This matches the injection half of
 * NewCommentPresenter_Factory.get(), without the construction.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewCommentPresenter_MembersInjector implements MembersInjector<NewCommentPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public NewCommentPresenter_MembersInjector(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Performs no validation of the providers; a null one fails only when injectMembers runs.
   */
  public static MembersInjector<NewCommentPresenter> create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new NewCommentPresenter_MembersInjector(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(NewCommentPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
  }
}
