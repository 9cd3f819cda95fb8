/*
 * Builds IntegralMallPresenter objects. get() runs the no-argument constructor, then injects a
 * lifecycle provider and a context obtained from the two stored providers, via
 * BasePresenter_MembersInjector. create() packages the providers into a factory, and newInstance()
 * returns a presenter without either injection.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntegralMallPresenter_Factory implements Factory<IntegralMallPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public IntegralMallPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public IntegralMallPresenter get() {
    // Each call produces a separate presenter; nothing is cached here.
    IntegralMallPresenter instance = new IntegralMallPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static IntegralMallPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new IntegralMallPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Injects nothing; IntegralMallPresenter_MembersInjector can later supply the lifecycle provider
   * and context that get() would have set.
   */
  public static IntegralMallPresenter newInstance() {
    return new IntegralMallPresenter();
  }
}
