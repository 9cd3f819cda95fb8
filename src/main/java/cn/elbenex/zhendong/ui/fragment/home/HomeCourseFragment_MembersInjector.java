/*
 * Dagger members injector for HomeCourseFragment: it holds a HomeCourseFragmentPresenter provider,
 * and injectMembers sets the fragment's presenter through the base MVP fragment's injector, using
 * whatever instance the provider returns at that moment.
 */
package cn.elbenex.zhendong.ui.fragment.home;

import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.HomeCourseFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeCourseFragment_MembersInjector implements MembersInjector<HomeCourseFragment> {
  private final Provider<HomeCourseFragmentPresenter> mPresenterProvider;

  public HomeCourseFragment_MembersInjector(Provider<HomeCourseFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory for the Dagger component to call; it only wraps the provider and has no side
   * effects.
   */
  public static MembersInjector<HomeCourseFragment> create(Provider<HomeCourseFragmentPresenter> mPresenterProvider) {
    return new HomeCourseFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeCourseFragment instance) {
    // One presenter is drawn from the provider on each injection.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
