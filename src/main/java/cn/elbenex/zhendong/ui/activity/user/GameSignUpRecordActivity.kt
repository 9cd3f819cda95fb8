/*
 * Shows the user's game sign-up records as a paged list and opens the game detail screen for a
 * tapped record. The injected presenter receives this activity as its view. onCreate asks for the
 * first page with refresh true, and each load-more asks for the next page with false; both answers
 * come back through setData.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.os.Bundle
import android.view.View

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.GameSignUpRecord
import cn.elbenex.zhendong.presenter.GameSignUpRecordPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerGameSignUpRecordComponent
import cn.elbenex.zhendong.presenter.view.GameSignUpRecordView
import cn.elbenex.zhendong.ui.activity.news.GameSignUpDetailActivity
import cn.elbenex.zhendong.ui.adapter.GameSignUpRecordAdapter
import kotlinx.android.synthetic.main.activity_game_sign_up_record.*

import org.jetbrains.anko.startActivity

/**
 * 报名比赛记录
 */
class GameSignUpRecordActivity : BaseMvpActivity<GameSignUpRecordPresenter>(), GameSignUpRecordView {
    private lateinit var mAdapter: GameSignUpRecordAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        mPresenter.getData(true)
    }

    private fun initView() {
        mRvGame.setVLinerLayoutManager()
        mRvGame.setEmptyView(mEmptyView)
        // mAdapter is lateinit and created only here, so setData relies on initView having run
        // first.
        mAdapter = GameSignUpRecordAdapter(this, mutableListOf())
        mRvGame.adapter = mAdapter
        mRvGame.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mPresenter.getData(false)
            }
        })
        mAdapter.setOnRecyclerViewItemClickListener(object : BaseRvAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The record's match_id is passed to the detail screen under the "id" key.
                startActivity<GameSignUpDetailActivity>("id" to mAdapter.getItem(position).match_id)
            }

        })
    }

    override fun injectComponent() {
        DaggerGameSignUpRecordComponent.builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        // Registers this activity so that presenter results reach setData.
        mPresenter.mView = this
    }

    /**
     * Example: a load-more that returns an empty list only calls setNoMore(true), while one that
     * returns two records appends them and then calls loadMoreComplete. An empty refresh clears
     * the list instead.
     */
    override fun setData(data: List<GameSignUpRecord>?, refresh: Boolean) {
        if (data.isNullOrEmpty()) {
            if (refresh) {
                mAdapter.clearData()
            } else {
                mRvGame.setNoMore(true)
            }
        } else {
            if (refresh) {
                mAdapter.reSetData(data)
            } else {
                mAdapter.addData(data)
            }
            mRvGame.loadMoreComplete()
        }
    }

    override fun getLayoutResId() = R.layout.activity_game_sign_up_record
}
