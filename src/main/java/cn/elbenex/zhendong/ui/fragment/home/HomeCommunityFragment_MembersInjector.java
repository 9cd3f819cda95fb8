/*
 * Dagger members injector for HomeCommunityFragment: it keeps a provider of ArticleListPresenter
 * and, on injection, passes the presenter from that provider to the base MVP fragment's injector,
 * which puts it into the fragment's presenter field.
 */
package cn.elbenex.zhendong.ui.fragment.home;

import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.ArticleListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeCommunityFragment_MembersInjector implements MembersInjector<HomeCommunityFragment> {
  private final Provider<ArticleListPresenter> mPresenterProvider;

  public HomeCommunityFragment_MembersInjector(Provider<ArticleListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeCommunityFragment> create(Provider<ArticleListPresenter> mPresenterProvider) {
    return new HomeCommunityFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeCommunityFragment instance) {
    // get() runs once per injection; whether the presenter is new or shared depends on the scope
    // of the binding behind the provider.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
