/*
 * Creates GameSignUpRecordPresenter instances for Dagger: get() constructs one with no arguments,
 * then sets its lifecycle provider and Context through the base presenter injector, taking a new
 * value from each stored provider per call.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameSignUpRecordPresenter_Factory implements Factory<GameSignUpRecordPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public GameSignUpRecordPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GameSignUpRecordPresenter get() {
    // The presenter is built before the two injections, so its constructor runs without the
    // lifecycle provider or Context.
    GameSignUpRecordPresenter instance = new GameSignUpRecordPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static GameSignUpRecordPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new GameSignUpRecordPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Skips both injections; a presenter obtained here needs its lifecycle provider and Context set
   * separately before use.
   */
  public static GameSignUpRecordPresenter newInstance() {
    return new GameSignUpRecordPresenter();
  }
}
