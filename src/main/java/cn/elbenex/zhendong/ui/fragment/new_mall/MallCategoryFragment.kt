/*
 * Shows a two-pane mall category screen, with first-level categories in one list and the selected
 * category's second-level entries in the other. initView sets up the search and cart click
 * handlers and both RecyclerViews with empty adapters. The presenter then delivers data through
 * setCategory, which selects the first entry and fills both adapters. The selection is held both
 * in each first-level item's select flag and in mSelectPosition, and the two must stay in step.
 */
package cn.elbenex.zhendong.ui.fragment.new_mall

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MallCategoryFirst
import cn.elbenex.zhendong.data.entity.MallCategorySecond
import cn.elbenex.zhendong.data.event.ChangeToCarPageEvent
import cn.elbenex.zhendong.presenter.MallCategoryPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerMallCategoryComponent
import cn.elbenex.zhendong.presenter.view.MallCategoryView
import cn.elbenex.zhendong.ui.activity.new_mall.MallSearchActivity
import cn.elbenex.zhendong.ui.adapter.MallCategoryFirstAdapter
import cn.elbenex.zhendong.ui.adapter.MallCategorySecondAdapter
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class MallCategoryFragment : BaseMvpFragment<MallCategoryPresenter>(), MallCategoryView {

    /**
     * Set as soon as setCategory runs, even with null or empty data, which stops onHiddenChanged
     * from rebuilding the views and reloading again.
     */
    private var mIsInit = false
    private lateinit var mFirstAdapter: MallCategoryFirstAdapter
    private lateinit var mSecondAdapter: MallCategorySecondAdapter
    /**
     * Index of the first-level item whose flag is set; it starts at 0 to match setCategory, which
     * marks item 0.
     */
    private var mSelectPosition = 0
    override fun getLayoutResId() = R.layout.fragment_mall_category

    override fun injectComponent() {
        DaggerMallCategoryComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        mPresenter.mView = this
    }

    /**
     * Leaves both adapters untouched on null or empty input. The second-level list is copied into
     * a new ArrayList before it is handed to the adapter.
     */
    override fun setCategory(data: List<MallCategoryFirst>?) {
        mIsInit = true
        if (data != null && data.isNotEmpty()) {
            data[0].setSelect(true)
            mFirstAdapter.reSetData(data)
            val list = ArrayList<MallCategorySecond>()
            list.addAll(data[0].second_categories)
            mSecondAdapter.reSetData(list)
        }
    }

    /**
     * initView reads the fragment's view, so it runs here rather than earlier.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Runs only when the fragment is shown and setCategory has not yet run; later hide and
        // show calls do nothing.
        if (!hidden && !mIsInit) {
            // Rebuilds the adapters before requesting data, so setCategory fills the adapters that
            // are now attached to the lists.
            initView()
            mPresenter.getData()
        }
    }


    private fun initView() {
        view!!.findViewById<RelativeLayout>(R.id.mRlSearch).setOnClickListener {
            mContext.startActivity<MallSearchActivity>()
        }
        view!!.findViewById<LinearLayout>(R.id.mLlCar).setOnClickListener {
            EventBus.getDefault().post(ChangeToCarPageEvent())
        }

        view!!.findViewById<RecyclerView>(R.id.mRvFirst).layoutManager = LinearLayoutManager(mContext)
        mFirstAdapter = MallCategoryFirstAdapter(mContext, ArrayList())
        view!!.findViewById<RecyclerView>(R.id.mRvFirst).adapter = mFirstAdapter
        // Switch the highlighted first-level category and show its second-level categories
        mFirstAdapter.setOnRecyclerViewItemClickListener { _, position ->
            if (mSelectPosition != position) {
                // Clear the old flag before setting the new one. For example, moving from 0 to 2
                // unsets item 0, sets item 2, and then a full notify redraws both rows.
                var first = mFirstAdapter.data[mSelectPosition]
                first.setSelect(false)
                first = mFirstAdapter.getItem(position)
                first.setSelect(true)
                mFirstAdapter.notifyDataSetChanged()
                val list = ArrayList<MallCategorySecond>()
                list.addAll(mFirstAdapter.getItem(position).second_categories)
                mSecondAdapter.reSetData(list)
                // Updated last so that the next click clears the correct item.
                mSelectPosition = position
            }
        }


        view!!.findViewById<RecyclerView>(R.id.mRvSecond).layoutManager = LinearLayoutManager(mContext)
        // Built after the first-level click listener is set, but that listener reads
        // mSecondAdapter only when an item is clicked.
        mSecondAdapter = MallCategorySecondAdapter(mContext, ArrayList())
        view!!.findViewById<RecyclerView>(R.id.mRvSecond).adapter = mSecondAdapter
    }


}
