/*
 * Injects the stadium detail fragment's presenter for Dagger. Both create and the constructor just
 * store the provider.
 */
package cn.elbenex.zhendong.ui.fragment.stadium_detail;

import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import cn.elbenex.zhendong.presenter.StadiumDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StadiumDetailFragment_MembersInjector implements
    MembersInjector<StadiumDetailFragment> {
  private final Provider<StadiumDetailPresenter> mPresenterProvider;

  public StadiumDetailFragment_MembersInjector(
      Provider<StadiumDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StadiumDetailFragment> create(
      Provider<StadiumDetailPresenter> mPresenterProvider) {
    return new StadiumDetailFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StadiumDetailFragment instance) {
    // One presenter is drawn per call and handed to the base MVP fragment's static injector, which
    // writes it into the base class field. Nothing else on this fragment is injected here.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
