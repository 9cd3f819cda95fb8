/*
 * Shows a paged list of award records that the presenter fills through setData. onCreate prepares
 * the list and asks for a fresh first page. Scrolling to the end asks for the next page with
 * refresh set to false. A refresh replaces every row, while a load-more result is appended, or
 * ends paging if it is empty. Once any result has arrived, each later onResume reloads the list
 * from the start.
 */
package cn.elbenex.zhendong.ui.activity.lucky_draw

import android.os.Bundle
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.recyclerview.MyRecyclerView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.AwardRecord
import cn.elbenex.zhendong.presenter.AwardRecordPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerAwardRecordComponent
import cn.elbenex.zhendong.presenter.view.AwardRecordView
import cn.elbenex.zhendong.ui.adapter.AwardRecordRvAdapter
import kotlinx.android.synthetic.main.activity_award_record.*

class AwardRecordActivity : BaseMvpActivity<AwardRecordPresenter>(),AwardRecordView {

    private lateinit var  mAdapter:AwardRecordRvAdapter

    // Becomes true on the first setData callback, so onResume reloads only after the first result
    // and does not repeat the request onCreate already made.
    private var mIsInit: Boolean =false

    override fun getLayoutResId(): Int {
        return R.layout.activity_award_record
    }

    override fun injectComponent() {
        DaggerAwardRecordComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        mPresenter.setMView(this)
    }

    override fun setData(data: List<AwardRecord>?, refresh: Boolean) {
        mIsInit = true
        if (refresh) {
            mAdapter.reSetData(data)
        } else {
            // A null or empty page means no more data, so the list stops requesting pages instead
            // of appending nothing.
            if (data == null || data.isEmpty()) {
                mRvRecord.noMoreLoading()
            } else {
                mAdapter.addData(data)
                mRvRecord.loadMoreComplete()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // true asks for a fresh first page, and onLoadMore below asks for later pages with false.
        mPresenter.getRecord(true)
    }
    private fun initView(){
        mRvRecord.setVLinerLayoutManager()
        mRvRecord.setEmptyView(mEmptyView)
        mAdapter = AwardRecordRvAdapter(this, arrayListOf())
        mRvRecord.setAdapter(mAdapter)
        mRvRecord.setLoadingListener(object :MyRecyclerView.LoadingListener{
            override fun onLoadMore() {
                mPresenter.getRecord(false)
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads from the first page whenever the screen comes back to the front after its first
        // result.
        if(mIsInit){
            mPresenter.getRecord(true)
        }
    }

}
