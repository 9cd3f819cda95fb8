/*
 * Dagger members injector for HomeMeFragment: it wraps a HomeMePresenter provider, and
 * injectMembers sets the fragment's presenter through the base MVP fragment's static injector
 * using the presenter the provider supplies.
 */
package cn.elbenex.zhendong.ui.fragment.home;

import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.HomeMePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeMeFragment_MembersInjector implements MembersInjector<HomeMeFragment> {
  private final Provider<HomeMePresenter> mPresenterProvider;

  public HomeMeFragment_MembersInjector(Provider<HomeMePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeMeFragment> create(Provider<HomeMePresenter> mPresenterProvider) {
    return new HomeMeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeMeFragment instance) {
    // The provider is read at injection time, not at construction, so the presenter is created
    // only when the fragment is injected.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
