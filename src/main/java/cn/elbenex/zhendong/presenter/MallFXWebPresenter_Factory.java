/*
 * Supplies MallFXWebPresenter objects with their inherited dependencies filled. get() builds a
 * bare presenter through newInstance() and then injects the activity-event lifecycle provider and
 * the Context from the providers captured at construction. create() is the static counterpart of
 * the constructor.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MallFXWebPresenter_Factory implements Factory<MallFXWebPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public MallFXWebPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MallFXWebPresenter get() {
    // Because construction goes through newInstance(), both paths build the presenter the same
    // way. Each call gives a distinct presenter and one fresh read from each provider, lifecycle
    // before context.
    MallFXWebPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static MallFXWebPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new MallFXWebPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * The presenter returned here has neither the lifecycle provider nor the Context set until
   * injection runs.
   */
  public static MallFXWebPresenter newInstance() {
    return new MallFXWebPresenter();
  }
}
