/*
 * Shows a paged list of games. The presenter hands each page back through setData with a refresh
 * flag. onCreate builds the list and asks for the first page, and each load-more request asks for
 * the next one. Tapping a game opens its detail screen with the game's id.
 */
package cn.elbenex.zhendong.ui.activity.news

import android.os.Bundle
import android.view.View

import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.utils.StatusBarUtil
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Game
import cn.elbenex.zhendong.presenter.GameSignUpListPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerGameSignUpListComponent
import cn.elbenex.zhendong.presenter.view.GameSignUpListView
import cn.elbenex.zhendong.ui.adapter.GameAdapter
import kotlinx.android.synthetic.main.activity_game_sign_up_list.*

import org.jetbrains.anko.startActivity

class GameSignUpListActivity : BaseMvpActivity<GameSignUpListPresenter>(), GameSignUpListView {

    private lateinit var mAdapter: GameAdapter

    override fun injectComponent() {
        DaggerGameSignUpListComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        // Points the presenter back at this activity so that it can deliver pages through setData.
        mPresenter.mView = this
    }

    /**
     * With refresh true, the page replaces the whole list. With refresh false, it is appended to
     * the list.
     */
    override fun setData(data: List<Game>?, refresh: Boolean) {
        // An empty page clears the list on refresh, otherwise marks the end of paging
        if (null == data || data.isEmpty()){
            if (refresh){
                mAdapter.clearData()
            }else mRvGame.setNoMore(true)
            return
        }
        if (refresh)
            mAdapter.reSetData(data)
        else mAdapter.addData(data)
        // Runs only after a non-empty page, ending the current load-more so that a later scroll
        // can ask for another page.
        mRvGame.loadMoreComplete()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        mPresenter.getData(true)
    }

    private fun initView() {
        mRvGame.setVLinerLayoutManager()
        mRvGame.setEmptyView(mEmptyView)
        // Starts with an empty mutable list, which setData fills later.
        mAdapter = GameAdapter(this, mutableListOf())
        mRvGame.adapter = mAdapter
        mRvGame.setLoadingListener(object : MyRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // Passes false, so the returned page is appended rather than replacing the list.
                mPresenter.getData(false)
            }
        })
        mAdapter.setOnRecyclerViewItemClickListener(object : BaseRvAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Looks up the tapped row in the adapter's current data and passes its id under
                // the key "id".
                startActivity<GameSignUpDetailActivity>("id" to mAdapter.getItem(position).id)
            }
        })
        view_left_back_icon.setOnClickListener { onBackPressed() }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_game_sign_up_list
    }
}
