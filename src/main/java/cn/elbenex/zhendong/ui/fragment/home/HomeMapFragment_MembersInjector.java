/*
 * Dagger members injector for HomeMapFragment: it stores a StadiumMapPresenter provider, and
 * injectMembers gets one presenter from it and hands it to the base MVP fragment's injector, which
 * writes it into the fragment's presenter field.
 */
package cn.elbenex.zhendong.ui.fragment.home;

import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.StadiumMapPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeMapFragment_MembersInjector implements MembersInjector<HomeMapFragment> {
  private final Provider<StadiumMapPresenter> mPresenterProvider;

  public HomeMapFragment_MembersInjector(Provider<StadiumMapPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeMapFragment> create(Provider<StadiumMapPresenter> mPresenterProvider) {
    return new HomeMapFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeMapFragment instance) {
    // The provider is asked for a presenter each time this runs, so injecting twice may set a
    // different instance.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
