/*
 * Fills a ContactUsActivity's mPresenter field with an AboutUsPresenter. The factory method and
 * constructor just keep the Provider for later.
 */
package cn.elbenex.zhendong.ui.activity.about_us;

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactUsActivity_MembersInjector implements MembersInjector<ContactUsActivity> {
  private final Provider<cn.elbenex.zhendong.presenter.AboutUsPresenter> mPresenterProvider;

  public ContactUsActivity_MembersInjector(
      Provider<cn.elbenex.zhendong.presenter.AboutUsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ContactUsActivity> create(
      Provider<cn.elbenex.zhendong.presenter.AboutUsPresenter> mPresenterProvider) {
    return new ContactUsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ContactUsActivity instance) {
    // The Provider is asked for a presenter every time this runs. Sharing or freshness follows the
    // Provider's own scope.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
