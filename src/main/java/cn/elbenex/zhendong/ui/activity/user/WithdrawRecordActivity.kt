/*
 * Shows withdrawal records as a paged list. onCreate builds the list and adapter, then asks
 * WithdrawRecordPresenter for the first page with refresh set to true. Load-more asks for the next
 * page with refresh set to false. Each page comes back through setData, which replaces, appends or
 * clears the adapter data depending on that flag.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.os.Bundle

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.WithdrawRecord
import cn.elbenex.zhendong.presenter.WithdrawRecordPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerWithdrawRecordComponent
import cn.elbenex.zhendong.presenter.view.WithdrawRecordView
import cn.elbenex.zhendong.ui.adapter.WithdrawRecordAdapter

import kotlinx.android.synthetic.main.activity_withdraw_record.*

/**
 *des:提现记录
 *
 */
class WithdrawRecordActivity : BaseMvpActivity<WithdrawRecordPresenter>(),
    WithdrawRecordView {

    override fun injectComponent() {
        DaggerWithdrawRecordComponent.builder()
            .activityComponent(mActivityComponent)
            .build()
            .inject(this)
        // Attaches this activity as the presenter's view, so pages arrive in setData.
        mPresenter.setMView(this)
    }

    override fun getLayoutResId(): Int = R.layout.activity_withdraw_record

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the first getData, so mAdapter exists before any page reaches setData.
        initView()
        mPresenter.getData(true)
    }

    private fun initView() {
        mRvRecord.setVLinerLayoutManager()
        mRvRecord.setEmptyView(mEmptyView)
        mAdapter = WithdrawRecordAdapter(this, mutableListOf())
        mRvRecord.adapter = mAdapter
        // Only load-more is wired here; its pages are appended rather than replacing the list.
        mRvRecord.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mPresenter.getData(false)
            }

        })
    }

    // Assigned in initView; reading it before then throws, because it is lateinit.
    private lateinit var mAdapter: WithdrawRecordAdapter

    override fun setData(data: List<WithdrawRecord>?, refresh: Boolean) {
        // Null and empty pages are handled alike: on refresh the adapter is cleared, and on
        // load-more the list is marked as having no more data.
        if (data == null || data.isEmpty()) {
            if (refresh) {
                mAdapter.clearData()
            } else {
                mRvRecord.setNoMore(true)
            }
        } else {
            if (refresh) {
                mAdapter.reSetData(data)
            } else {
                mAdapter.addData(data)
            }
            // Called only for non-empty pages, after either a replace or an append.
            mRvRecord.loadMoreComplete()
        }
    }
}
