/*
 * Injects a ShowServicePresenter into a ShowServiceActivity's mPresenter field. Construction just
 * saves the Provider, and nothing is fetched until injectMembers.
 */
package cn.elbenex.zhendong.ui.activity.about_us;

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowServiceActivity_MembersInjector implements MembersInjector<ShowServiceActivity> {
  private final Provider<cn.elbenex.zhendong.presenter.ShowServicePresenter> mPresenterProvider;

  public ShowServiceActivity_MembersInjector(
      Provider<cn.elbenex.zhendong.presenter.ShowServicePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ShowServiceActivity> create(
      Provider<cn.elbenex.zhendong.presenter.ShowServicePresenter> mPresenterProvider) {
    return new ShowServiceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ShowServiceActivity instance) {
    // get() runs once per injection. Whether this activity shares its presenter with others
    // depends on the Provider's scope.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
