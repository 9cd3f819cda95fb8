/*
 * Lets the user pick a coupon for the "price" passed in the intent. The presenter loads the usable
 * and unusable coupons. setData then either builds the tabs and list or, on null, offers a retry
 * popup. Tab 0 shows usable coupons and tab 1 unusable ones, and the adapter's mStatus tracks
 * which is showing. Tapping a usable coupon marks it as the only selection, posts it on EventBus
 * and closes the screen. A coupon id passed as "id" is pre-selected.
 */
package cn.elbenex.zhendong.ui.activity.stadium

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.View

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MyCoupon
import cn.elbenex.zhendong.data.response.UseCouponResponse
import cn.elbenex.zhendong.presenter.UseCouponPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerUseCouponComponent
import cn.elbenex.zhendong.presenter.view.UseCouponView
import cn.elbenex.zhendong.ui.adapter.UseCouponAdapter
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin

import kotlinx.android.synthetic.main.activity_use_coupon.*
import org.greenrobot.eventbus.EventBus

class UseCouponActivity : BaseMvpActivity<UseCouponPresenter>(), UseCouponView {
    override fun injectComponent() {
        DaggerUseCouponComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        mPresenter.mView = this
    }

    override fun getLayoutResId(): Int = R.layout.activity_use_coupon

    override fun setData(data: UseCouponResponse?) {
        if (data == null) {
            XPopup.Builder(this).asCustom(ShowConfirmPopupWin("获取数据失败，是否重新获取？", "温馨提示", this, {
                // Retry with the same intent price, which defaults to 0.0 if the extra is absent.
                mPresenter.getData(intent.getDoubleExtra("price", 0.0))
            })).show()
        } else {
            initView(data)
        }
    }

    private lateinit var mAdapter: UseCouponAdapter
    /**
     * Kept as copies of the response lists so tab switches can reload the adapter from them.
     */
    private var mAbleList: MutableList<MyCoupon> = arrayListOf()
    private var mUnAbleList: MutableList<MyCoupon> = arrayListOf()
    /**
     * Id of the coupon chosen earlier. An empty string means nothing is pre-selected.
     */
    private var mSelectId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSelectId = intent.getStringExtra("id")
        mPresenter.getData(intent.getDoubleExtra("price", 0.0))
    }

    private fun initView(data: UseCouponResponse) {
        // The tab titles show the count of each list.
        mTabLayout.addTab(mTabLayout.newTab().setText("可用优惠券(${data.able.size})"))
        mTabLayout.addTab(mTabLayout.newTab().setText("不可用优惠券(${data.unable.size})"))
        mAbleList.addAll(data.able)
        mUnAbleList.addAll(data.unable)
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 maps to status 1 (usable) and position 1 maps to status 2. Item
                // clicks act only on status 1.
                mAdapter.mStatus = tab.position + 1
                if (tab.position == 0) {
                    mAdapter.reSetData(mAbleList)
                } else {
                    mAdapter.reSetData(mUnAbleList)
                }
            }
        })
        mRvCoupon.setVLinerLayoutManager()
        // The list starts on the usable tab, holding its own list of the usable coupons.
        val list = arrayListOf<MyCoupon>()
        list.addAll(mAbleList)
        if (mSelectId.isNotEmpty()) {
            // The id is compared as an Int. Only the first match is marked, and no match leaves
            // everything unselected.
            list.find { it.id == mSelectId.toInt() }?.select = true
        }
        mAdapter = UseCouponAdapter(this, list)
        mRvCoupon.adapter = mAdapter
        mRvCoupon.setEmptyView(mEmptyView)
        mAdapter.setOnRecyclerViewItemClickListener(object : BaseRvAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View?, i: Int) {
                // Taps on the unusable tab do nothing.
                if (mAdapter.mStatus == 1) {
                    // Clear every flag so exactly one coupon ends up selected.
                    for (coupon in mAdapter.data) {
                        coupon.select = false
                    }
                    mAdapter.data[i].select = true
                    mAdapter.notifyDataSetChanged()
                    // Hand the chosen coupon to EventBus subscribers, then close this screen.
                    EventBus.getDefault().post(mAdapter.getItem(i))
                    finish()
                }
            }

        })
    }
}
