/*
 * Sets a BaseMvpFragment's mPresenter from a presenter provider, calling get once for each
 * fragment injected. injectMPresenter assigns a presenter already in hand.
 */
package cn.elbenex.baselibrary.ui.fragment;

import cn.elbenex.baselibrary.presenter.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMvpFragment_MembersInjector<T extends BasePresenter<?>>
    implements MembersInjector<BaseMvpFragment<T>> {
  private final Provider<T> mPresenterProvider;

  public BaseMvpFragment_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends BasePresenter<?>> MembersInjector<BaseMvpFragment<T>> create(
      Provider<T> mPresenterProvider) {
    return new BaseMvpFragment_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseMvpFragment<T> instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <T extends BasePresenter<?>> void injectMPresenter(BaseMvpFragment<T> instance, T mPresenter) {
    // Replaces any presenter already held in the field.
    instance.mPresenter = mPresenter;
  }
}
