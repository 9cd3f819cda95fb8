/*
 * Gives an HtmlActivity an AboutUsPresenter through its mPresenter field. create and the
 * constructor only store the Provider.
 */
package cn.elbenex.zhendong.ui.activity.about_us;

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HtmlActivity_MembersInjector implements MembersInjector<HtmlActivity> {
  private final Provider<cn.elbenex.zhendong.presenter.AboutUsPresenter> mPresenterProvider;

  public HtmlActivity_MembersInjector(
      Provider<cn.elbenex.zhendong.presenter.AboutUsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HtmlActivity> create(
      Provider<cn.elbenex.zhendong.presenter.AboutUsPresenter> mPresenterProvider) {
    return new HtmlActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HtmlActivity instance) {
    // The presenter is fetched from the Provider at injection time. Its lifetime and sharing
    // follow that Provider's scope.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
