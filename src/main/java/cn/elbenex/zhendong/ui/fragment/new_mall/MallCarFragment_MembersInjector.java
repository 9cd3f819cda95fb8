/*
 * Hands the cart fragment its presenter through Dagger members injection. The injector holds only
 * a provider, stored by the constructor or by create, and when injectMembers runs it fetches a
 * presenter and delegates the field assignment to the base MVP fragment's injector.
 */
package cn.elbenex.zhendong.ui.fragment.new_mall;

import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.MallCarPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MallCarFragment_MembersInjector implements MembersInjector<MallCarFragment> {
  private final Provider<MallCarPresenter> mPresenterProvider;

  public MallCarFragment_MembersInjector(Provider<MallCarPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MallCarFragment> create(
      Provider<MallCarPresenter> mPresenterProvider) {
    return new MallCarFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MallCarFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
