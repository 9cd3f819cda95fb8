/*
 * Supplies the article fragment with its user info article presenter when Dagger injects members.
 */
package cn.elbenex.zhendong.ui.fragment.personal_info;

import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.UserInfoArticlePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleFragment_MembersInjector implements MembersInjector<ArticleFragment> {
  private final Provider<UserInfoArticlePresenter> mPresenterProvider;

  public ArticleFragment_MembersInjector(Provider<UserInfoArticlePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ArticleFragment> create(
      Provider<UserInfoArticlePresenter> mPresenterProvider) {
    return new ArticleFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ArticleFragment instance) {
    // The presenter is obtained from the provider at injection time, not at construction, so the
    // provider can exist before any presenter does. The base MVP fragment's injector then sets it.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
