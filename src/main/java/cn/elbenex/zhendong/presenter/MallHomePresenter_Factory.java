/*
 * Creates MallHomePresenter instances. get() calls the no-argument constructor through
 * newInstance(), then injects the lifecycle provider and the Context declared on the base
 * presenter, taking each from its Provider at that moment. No instance is kept, so repeated get()
 * calls give separate presenters.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MallHomePresenter_Factory implements Factory<MallHomePresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public MallHomePresenter_Factory(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MallHomePresenter get() {
    // newInstance() returns a presenter with no lifecycle provider or Context yet, and the next
    // two lines supply both.
    MallHomePresenter instance = newInstance();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static MallHomePresenter_Factory create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    // This static method is equivalent to the constructor and does not touch either Provider.
    return new MallHomePresenter_Factory(lifecycleProvider, contextProvider);
  }

  public static MallHomePresenter newInstance() {
    return new MallHomePresenter();
  }
}
