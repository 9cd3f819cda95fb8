/*
 * Shows one stadium's pages as two fragments stacked in one container, with a two-tab bar picking
 * which one is visible. Both fragments get the stadium id from the launching intent, and the list
 * of fragments is indexed by tab position, so tab 0 shows the detail page and tab 1 the place
 * page. An EventBus event sent from elsewhere can move the screen to the place tab.
 */
package cn.elbenex.zhendong.ui.activity.stadium

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment

import cn.elbenex.baselibrary.ui.activity.BaseActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.event.ChangeToStadiumPlacePage
import cn.elbenex.zhendong.ui.fragment.stadium_detail.StadiumDetailFragment
import cn.elbenex.zhendong.ui.fragment.stadium_detail.StadiumPlaceFragment

import java.util.Stack

import kotlinx.android.synthetic.main.activity_stadium_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class StadiumDetailActivity : BaseActivity() {

  companion object {
    var DISCOUNT: String = ""
  }

  private val mDetailFragment: StadiumDetailFragment by lazy { StadiumDetailFragment() }
  private val mPlaceFragment: StadiumPlaceFragment by lazy { StadiumPlaceFragment() }
  /**
   * Index in this list must equal the tab position that shows the fragment; changeFragment relies
   * on it.
   */
  private val mStack = Stack<Fragment>()

  override fun getLayoutResId(): Int = R.layout.activity_stadium_detail

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // initFragment must run first: changeFragment(0) reads the list it fills.
    initFragment()
    initView()
    changeFragment(0)
    EventBus.getDefault().register(this)

  }

  private fun initFragment() {
    // Fragments restored after recreation are removed at once, before they make their views and
    // requests, so only the new ones below are shown.
    supportFragmentManager.beginTransaction().apply {
      supportFragmentManager.fragments.forEach { if (it.id == R.id.container) remove(it) }
    }.commitNow()
    val beginTransaction = supportFragmentManager.beginTransaction()
    beginTransaction.add(R.id.container, mDetailFragment) // 添加一个Fragment
    beginTransaction.add(R.id.container, mPlaceFragment)

    val bundle = Bundle()
    // Both fragments share this one Bundle; a missing extra gives id 0.
    bundle.putInt("stadium_id", intent.getIntExtra("stadium_id", 0))
    mDetailFragment.arguments = bundle
    mPlaceFragment.arguments = bundle

    // This commit is queued before the hide/show commit from changeFragment, so the fragments are
    // added before being hidden.
    beginTransaction.commit()

    mStack.add(mDetailFragment)
    mStack.add(mPlaceFragment)
  }

  private fun changeFragment(position: Int) {
    val beginTransaction = supportFragmentManager.beginTransaction()
    // Hiding every fragment and then showing one leaves exactly one visible, whichever was shown
    // before.
    mStack.forEach { beginTransaction.hide(it) }
    beginTransaction.show(mStack[position])
    beginTransaction.commit()
  }

  private fun initView() {
    mTabLayout.addTab(mTabLayout.newTab().setText("详情"))
    mTabLayout.addTab(mTabLayout.newTab().setText("预订"))
    mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab) {
        changeFragment(tab.position)
      }

      override fun onTabUnselected(tab: TabLayout.Tab?) {
      }

      override fun onTabReselected(tab: TabLayout.Tab?) {
      }

    })
  }

  @Subscribe
  fun onPageChangeEvent(event: ChangeToStadiumPlacePage) {
    // Selecting the tab fires onTabSelected, which does the switch; if tab 1 is already selected
    // only onTabReselected runs, and nothing changes.
    mTabLayout.getTabAt(1)?.select()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Pairs with the register in onCreate so the destroyed activity gets no more events.
    EventBus.getDefault().unregister(this)
  }
}
