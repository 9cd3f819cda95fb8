/*
 * Fills a BasePresenter's two injected fields, the lifecycle provider and the context, from two
 * providers; mView is left for the screen to set. injectMembers calls get on each provider once
 * per presenter it fills, so each presenter receives whatever those providers return at that
 * moment. The static inject methods set one field directly from a value already in hand.
 */
package cn.elbenex.baselibrary.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.view.BaseView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePresenter_MembersInjector<V extends BaseView> implements MembersInjector<BasePresenter<V>> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public BasePresenter_MembersInjector(Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  public static <V extends BaseView> MembersInjector<BasePresenter<V>> create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider, Provider<Context> contextProvider) {
    return new BasePresenter_MembersInjector<V>(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(BasePresenter<V> instance) {
    // The lifecycle provider is set before the context; both are assigned straight to the public
    // fields, so no setter runs and any earlier values are replaced.
    injectLifecycleProvider(instance, lifecycleProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static <V extends BaseView> void injectLifecycleProvider(BasePresenter<V> instance,
      LifecycleProvider<ActivityEvent> lifecycleProvider) {
    instance.lifecycleProvider = lifecycleProvider;
  }

  public static <V extends BaseView> void injectContext(BasePresenter<V> instance, Context context) {
    instance.context = context;
  }
}
