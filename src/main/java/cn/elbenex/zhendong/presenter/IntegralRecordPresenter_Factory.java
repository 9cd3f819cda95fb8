/*
 * Creates IntegralRecordPresenter objects. get() calls the no-argument constructor and then,
 * through BasePresenter_MembersInjector, injects a lifecycle provider and a context, fetching each
 * from its stored Provider at call time. create() bundles the providers into a new factory, while
 * newInstance() only constructs and injects nothing.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntegralRecordPresenter_Factory implements Factory<IntegralRecordPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public IntegralRecordPresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public IntegralRecordPresenter get() {
    // Every get() yields a new presenter; whether presenters share a lifecycle provider or context
    // depends only on what the providers return.
    IntegralRecordPresenter instance = new IntegralRecordPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static IntegralRecordPresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new IntegralRecordPresenter_Factory(lifecycleProvider, contextProvider);
  }

  public static IntegralRecordPresenter newInstance() {
    return new IntegralRecordPresenter();
  }
}
