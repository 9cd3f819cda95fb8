/*
 * Creates GameSignUpDetailPresenter instances for Dagger: get() uses the no-argument constructor,
 * then sets the presenter's lifecycle provider and Context through the base presenter injector,
 * fetching each from its stored provider per call.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameSignUpDetailPresenter_Factory implements Factory<GameSignUpDetailPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public GameSignUpDetailPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GameSignUpDetailPresenter get() {
    // Construction precedes injection, so the constructor runs with the lifecycle provider and
    // Context still unset.
    GameSignUpDetailPresenter instance = new GameSignUpDetailPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static GameSignUpDetailPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new GameSignUpDetailPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Returns the presenter without injecting either field; the lifecycle provider and Context must
   * be supplied separately before use.
   */
  public static GameSignUpDetailPresenter newInstance() {
    return new GameSignUpDetailPresenter();
  }
}
