/*
 * Produces GoodsDetailPresenter objects on demand. get() calls the no-argument constructor, then
 * passes a lifecycle provider and a context to BasePresenter_MembersInjector, fetching each from
 * its stored Provider at that moment. create() just bundles the two providers into a factory,
 * while newInstance() builds a bare presenter with nothing injected.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoodsDetailPresenter_Factory implements Factory<GoodsDetailPresenter> {
  /**
   * Kept as a Provider rather than a resolved value, so the lifecycle source is looked up anew on
   * every get().
   */
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public GoodsDetailPresenter_Factory(Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoodsDetailPresenter get() {
    GoodsDetailPresenter instance = new GoodsDetailPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static GoodsDetailPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new GoodsDetailPresenter_Factory(lifecycleProvider, contextProvider);
  }

  /**
   * Injects nothing; GoodsDetailPresenter_MembersInjector can add the lifecycle provider and
   * context later.
   */
  public static GoodsDetailPresenter newInstance() {
    return new GoodsDetailPresenter();
  }
}
