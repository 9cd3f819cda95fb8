/*
 * Supplies GameSignUpListPresenter objects to Dagger: get() constructs the presenter with no
 * arguments, then injects a lifecycle provider and Context taken from the two stored providers,
 * which are asked again on every call.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameSignUpListPresenter_Factory implements Factory<GameSignUpListPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public GameSignUpListPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GameSignUpListPresenter get() {
    // The constructor finishes before the injections below, so it cannot depend on the lifecycle
    // provider or Context.
    GameSignUpListPresenter instance = new GameSignUpListPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static GameSignUpListPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new GameSignUpListPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Gives back a presenter whose lifecycle provider and Context are not injected; the caller must
   * arrange that injection.
   */
  public static GameSignUpListPresenter newInstance() {
    return new GameSignUpListPresenter();
  }
}
