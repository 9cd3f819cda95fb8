/*
 * Stores an AboutUsPresenter into a NormalQuestionActivity's mPresenter field. The Provider is
 * kept at construction and read only when injectMembers runs.
 */
package cn.elbenex.zhendong.ui.activity.about_us;

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NormalQuestionActivity_MembersInjector implements MembersInjector<NormalQuestionActivity> {
  private final Provider<cn.elbenex.zhendong.presenter.AboutUsPresenter> mPresenterProvider;

  public NormalQuestionActivity_MembersInjector(
      Provider<cn.elbenex.zhendong.presenter.AboutUsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NormalQuestionActivity> create(
      Provider<cn.elbenex.zhendong.presenter.AboutUsPresenter> mPresenterProvider) {
    return new NormalQuestionActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NormalQuestionActivity instance) {
    // Each call asks the Provider anew. Unless that Provider is scoped, injecting twice can
    // replace the presenter.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
