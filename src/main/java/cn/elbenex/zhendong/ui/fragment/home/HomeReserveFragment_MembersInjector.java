/*
 * Dagger members injector for HomeReserveFragment: it keeps a ReserveFragmentPresenter provider,
 * and injectMembers pulls one presenter from it and passes it to the base MVP fragment's injector,
 * which sets the fragment's presenter field.
 */
package cn.elbenex.zhendong.ui.fragment.home;

import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.ReserveFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeReserveFragment_MembersInjector implements MembersInjector<HomeReserveFragment> {
  private final Provider<ReserveFragmentPresenter> mPresenterProvider;

  public HomeReserveFragment_MembersInjector(Provider<ReserveFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory matching the constructor, used so the component can build the injector from
   * just the provider.
   */
  public static MembersInjector<HomeReserveFragment> create(
      Provider<ReserveFragmentPresenter> mPresenterProvider) {
    return new HomeReserveFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeReserveFragment instance) {
    // Asks the provider for a presenter at injection time and stores it through the base
    // fragment's injector.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
