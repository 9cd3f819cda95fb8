/*
 * Assigns a FeedbackPresenter to a FeedbackActivity's mPresenter field. Construction only records
 * the Provider; nothing is fetched until injectMembers.
 */
package cn.elbenex.zhendong.ui.activity.about_us;

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<cn.elbenex.zhendong.presenter.FeedbackPresenter> mPresenterProvider;

  public FeedbackActivity_MembersInjector(
      Provider<cn.elbenex.zhendong.presenter.FeedbackPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<cn.elbenex.zhendong.presenter.FeedbackPresenter> mPresenterProvider) {
    return new FeedbackActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    // One get() call per injection. Repeated injection may yield a different presenter unless the
    // Provider is scoped.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
