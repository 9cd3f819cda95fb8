/*
 * Dagger members injector for HomeNewsFragment: it holds a HomeNewsFragmentPresenter provider, and
 * on each injection it fetches a presenter and gives it to the base MVP fragment's injector to put
 * into the fragment.
 */
package cn.elbenex.zhendong.ui.fragment.home;

import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.HomeNewsFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeNewsFragment_MembersInjector implements MembersInjector<HomeNewsFragment> {
  private final Provider<HomeNewsFragmentPresenter> mPresenterProvider;

  public HomeNewsFragment_MembersInjector(Provider<HomeNewsFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Factory used by the generated component in place of the constructor; both give the same
   * result.
   */
  public static MembersInjector<HomeNewsFragment> create(
      Provider<HomeNewsFragmentPresenter> mPresenterProvider) {
    return new HomeNewsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeNewsFragment instance) {
    // A fresh get() on every call; the binding's scope decides whether the instance repeats.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
