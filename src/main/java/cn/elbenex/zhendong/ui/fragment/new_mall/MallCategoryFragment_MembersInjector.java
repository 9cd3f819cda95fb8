/*
 * Hands the category fragment its presenter under Dagger members injection. Only a provider is
 * stored, and create simply wraps the constructor.
 */
package cn.elbenex.zhendong.ui.fragment.new_mall;

import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.MallCategoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MallCategoryFragment_MembersInjector implements
    MembersInjector<MallCategoryFragment> {
  private final Provider<MallCategoryPresenter> mPresenterProvider;

  public MallCategoryFragment_MembersInjector(Provider<MallCategoryPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MallCategoryFragment> create(
      Provider<MallCategoryPresenter> mPresenterProvider) {
    return new MallCategoryFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MallCategoryFragment instance) {
    // Fetches one presenter per call and delegates the assignment to the base MVP fragment's
    // injector, because the presenter field belongs to that shared base class.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
