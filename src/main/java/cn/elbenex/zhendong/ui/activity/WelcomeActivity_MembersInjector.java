/*
 * Sets a WelcomeActivity's mPresenter field to a ShowServicePresenter. The constructor and create
 * only store the Provider.
 */
package cn.elbenex.zhendong.ui.activity;

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<cn.elbenex.zhendong.presenter.ShowServicePresenter> mPresenterProvider;

  public WelcomeActivity_MembersInjector(
      Provider<cn.elbenex.zhendong.presenter.ShowServicePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<cn.elbenex.zhendong.presenter.ShowServicePresenter> mPresenterProvider) {
    return new WelcomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // get() is called on each injection. Whether activities share one presenter therefore depends
    // on how the Provider is scoped.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
