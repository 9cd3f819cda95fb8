/*
 * Completes an already constructed HomeNewsFragmentPresenter by injecting a lifecycle provider and
 * a context, for instance after HomeNewsFragmentPresenter_Factory.newInstance(). create() builds
 * the injector from the two providers. injectMembers() resolves each provider and forwards the
 * result to BasePresenter_MembersInjector.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeNewsFragmentPresenter_MembersInjector implements MembersInjector<HomeNewsFragmentPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public HomeNewsFragmentPresenter_MembersInjector(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<HomeNewsFragmentPresenter> create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new HomeNewsFragmentPresenter_MembersInjector(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(HomeNewsFragmentPresenter instance) {
    // Injection order is lifecycle provider, then context, matching
    // HomeNewsFragmentPresenter_Factory.get(), so both paths make the same calls. Both providers
    // are queried on every call.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
  }
}
