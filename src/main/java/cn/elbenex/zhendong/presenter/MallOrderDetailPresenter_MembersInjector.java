/*
 * Completes a MallOrderDetailPresenter that someone else constructed by setting the lifecycle
 * provider and Context declared on its base class. injectMembers() reads each stored Provider once
 * per call and passes the value to BasePresenter_MembersInjector. The two steps match those in
 * MallOrderDetailPresenter_Factory.get(), apart from construction.
 */
package cn.elbenex.zhendong.presenter;

import android.content.Context;

import cn.elbenex.baselibrary.presenter.BasePresenter_MembersInjector;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MallOrderDetailPresenter_MembersInjector implements MembersInjector<MallOrderDetailPresenter> {
  private final Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public MallOrderDetailPresenter_MembersInjector(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<MallOrderDetailPresenter> create(
      Provider<LifecycleProvider<ActivityEvent>> lifecycleProvider,
      Provider<Context> contextProvider) {
    return new MallOrderDetailPresenter_MembersInjector(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(MallOrderDetailPresenter instance) {
    // A second call on the same presenter sets the fields again from whatever the Providers return
    // then.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
  }
}
