/*
 * Supplies the base-presenter fields to a MyCollectStadiumsPresenter that is already built.
 * injectMembers() reads the lifecycle Provider and the Context Provider and passes each result to
 * BasePresenter_MembersInjector. These are the same two steps that
 * MyCollectStadiumsPresenter_Factory.get() performs after construction.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCollectStadiumsPresenter_MembersInjector implements MembersInjector<MyCollectStadiumsPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public MyCollectStadiumsPresenter_MembersInjector(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<MyCollectStadiumsPresenter> create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new MyCollectStadiumsPresenter_MembersInjector(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(MyCollectStadiumsPresenter instance) {
    // Each call resolves both Providers again, so repeat calls can swap in different objects if
    // the bindings return new ones.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
  }
}
