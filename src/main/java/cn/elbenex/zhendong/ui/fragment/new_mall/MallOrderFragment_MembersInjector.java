/*
 * Dagger members injector for the order fragment. It stores a presenter provider, create is a thin
 * factory over the constructor, and injectMembers fetches a presenter and lets the base MVP
 * fragment's injector assign it.
 */
package cn.elbenex.zhendong.ui.fragment.new_mall;

import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.MallOrderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MallOrderFragment_MembersInjector implements MembersInjector<MallOrderFragment> {
  private final Provider<MallOrderPresenter> mPresenterProvider;

  public MallOrderFragment_MembersInjector(Provider<MallOrderPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MallOrderFragment> create(
      Provider<MallOrderPresenter> mPresenterProvider) {
    return new MallOrderFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MallOrderFragment instance) {
    // The provider is queried on every call.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
