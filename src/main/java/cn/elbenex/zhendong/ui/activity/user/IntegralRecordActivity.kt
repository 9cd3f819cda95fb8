/*
 * Shows the user's points together with paged income and expense records, and offers an exchange
 * of points into balance. Tab position maps to mType (1 income, 2 expense). Selecting a tab resets
 * the list and requests a refresh, and load-more requests the next page of the same type. The
 * presenter reports back through setData, setExchangeRate, initIntegral and exchangeSuccess. The
 * exchange popup is built with the last reported rate and hands the chosen value to the presenter.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.TabLayout

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.baselibrary.widgets.xpopup.core.BasePopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.IntegralRecord
import cn.elbenex.zhendong.presenter.IntegralRecordPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerIntegralRecordComponent
import cn.elbenex.zhendong.presenter.view.IntegralRecordView
import cn.elbenex.zhendong.ui.adapter.IntegralRecordAdapter
import cn.elbenex.zhendong.widgets.popwin.ExchangeBalancePopupWin

import kotlinx.android.synthetic.main.activity_integral_record.*

import java.util.ArrayList

/**
 * 积分与余额记录
 */
class IntegralRecordActivity : BaseMvpActivity<IntegralRecordPresenter>(), IntegralRecordView {

    /**
     * 当前正在显示的数据类型 1-收入 2-支出
     *
     */
    private var mType = 1
    /**
     * 适配器
     *
     */
    private lateinit var mAdapter: IntegralRecordAdapter
    /**
     * 兑换率
     *
     */
    private var mExchangeRate = 0

    /**
     * 弹出窗口
     *
     */
    private lateinit var mDialog : BasePopupView

    override fun injectComponent() {
        DaggerIntegralRecordComponent.builder().activityComponent(getMActivityComponent()).build().inject(this)
        mPresenter.mView = this
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_integral_record
    }

    /**
     * 当前使用的兑换率
     */
    override fun setExchangeRate(rate: Int) {
        // Stored only for the next exchange popup; until the presenter reports a rate, the popup
        // is built with 0.
        mExchangeRate = rate
    }


    /**
     * 兑换成功
     *
     */
    override fun exchangeSuccess() {
        // mDialog is assigned only when the exchange button is tapped, so this callback relies on
        // the popup having been opened first.
        mDialog.dismiss()
    }

    /**
     * 对应列表加载完成
     *
     */
    override fun setData(data: List<IntegralRecord>?, refresh: Boolean) {
        // An empty refresh clears the list, and an empty later page marks it as having no more
        // data. Otherwise a refresh replaces the rows and a later page appends them.
        if (data == null || data.isEmpty()) {
            if (refresh) {
                mAdapter.clearData()
            } else {
                mRvIntegralRecord.setNoMore(true)
            }
        } else {
            if (refresh) {
                mAdapter.reSetData(data)
            } else {
                mAdapter.addData(data)
            }
            mRvIntegralRecord.loadMoreComplete()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The private initView is called directly here, before the presenter requests, so the
        // lateinit adapter exists when results arrive.
        initView()
        mPresenter.getUserMsg()
        mPresenter.getExchangeRate()
    }

    @SuppressLint("SetTextI18n")
    override fun initIntegral() {
        // Uses a safe call on the cached user, so with no user the text becomes the string "null".
        mTvIntegral.text = UserUtil.user?.integral.toString()
    }

    private fun initView() {
        mTabLayout.addTab(mTabLayout.newTab().setText("收入"))
        mTabLayout.addTab(mTabLayout.newTab().setText("支出"))
        // Tabs are added before this listener is attached, so the automatic selection of the first
        // tab does not trigger a load here.
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // For example, position 0 gives type 1 (income) and position 1 gives type 2
                // (expense).
                mType = tab.position + 1
                mRvIntegralRecord.reset()
                mPresenter.getData(mType, true)
            }
        })

        mRvIntegralRecord.setVLinerLayoutManager()
        mRvIntegralRecord.setEmptyView(mEmptyView)
        mRvIntegralRecord.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mPresenter.getData(mType, false)
            }
        })
        mAdapter = IntegralRecordAdapter(this, ArrayList<IntegralRecord>())
        mRvIntegralRecord.setAdapter(mAdapter)

        mBtnExchange.setOnClickListener {
            // The popup receives the rate as it stands at tap time, and its callback passes the
            // chosen value to exchangeBalance.
            mDialog = XPopup.Builder(this).asCustom(ExchangeBalancePopupWin(mExchangeRate, this) {
                mPresenter.exchangeBalance(it)
            }).show()
        }
    }
}
