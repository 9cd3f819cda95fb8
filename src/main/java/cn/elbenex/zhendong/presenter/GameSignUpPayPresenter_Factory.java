/*
 * Builds GameSignUpPayPresenter objects for Dagger: get() calls the no-argument constructor and
 * then injects a lifecycle provider and a Context, each fetched from its stored provider whenever
 * get() runs.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameSignUpPayPresenter_Factory implements Factory<GameSignUpPayPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public GameSignUpPayPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GameSignUpPayPresenter get() {
    // Injection happens only after construction, so the constructor cannot use the lifecycle
    // provider or Context.
    GameSignUpPayPresenter instance = new GameSignUpPayPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static GameSignUpPayPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new GameSignUpPayPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Returns an uninjected presenter; its lifecycle provider and Context stay unset until some
   * other code injects them.
   */
  public static GameSignUpPayPresenter newInstance() {
    return new GameSignUpPayPresenter();
  }
}
