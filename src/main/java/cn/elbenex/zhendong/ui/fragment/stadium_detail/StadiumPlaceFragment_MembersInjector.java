/*
 * Injects the stadium place fragment's presenter when Dagger processes the fragment. This is the
 * only dependency it supplies.
 */
package cn.elbenex.zhendong.ui.fragment.stadium_detail;

import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.StadiumPlacePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StadiumPlaceFragment_MembersInjector implements MembersInjector<StadiumPlaceFragment> {
  /**
   * Set at construction and read only in injectMembers.
   */
  private final Provider<StadiumPlacePresenter> mPresenterProvider;

  public StadiumPlaceFragment_MembersInjector(Provider<StadiumPlacePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StadiumPlaceFragment> create(
      Provider<StadiumPlacePresenter> mPresenterProvider) {
    return new StadiumPlaceFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StadiumPlaceFragment instance) {
    // Each call fetches a presenter and delegates the assignment to the base MVP fragment's
    // injector.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
