/*
 * Supplies the lifecycle provider and context to a HomeMePresenter that already exists, such as
 * one from HomeMePresenter_Factory.newInstance(). create() builds the injector from two providers.
 * injectMembers() asks each provider for a value and passes it to BasePresenter_MembersInjector.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeMePresenter_MembersInjector implements MembersInjector<HomeMePresenter> {
  /**
   * Stored unresolved, and get() is called only inside injectMembers(), so the lifecycle source is
   * fetched per injection rather than at construction.
   */
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public HomeMePresenter_MembersInjector(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<HomeMePresenter> create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new HomeMePresenter_MembersInjector(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(HomeMePresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
  }
}
