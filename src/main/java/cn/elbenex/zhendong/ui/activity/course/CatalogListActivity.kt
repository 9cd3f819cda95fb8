/*
 * Shows one course's chapter list, for the course id from the "id" extra, and lets the user
 * reorder, open and add chapters. The presenter loads the list in onCreate and hands it back
 * through setData; onResume reloads it only after that first result. A long-press drag swaps rows
 * in the adapter's own list, and when the drag settles the ids are sent to the presenter in their
 * new order.
 */
package cn.elbenex.zhendong.ui.activity.course

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import cn.elbenex.baselibrary.common.Dp2px
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Catalog
import cn.elbenex.zhendong.presenter.CatalogListPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerCatalogListComponent
import cn.elbenex.zhendong.presenter.view.CatalogListView
import cn.elbenex.zhendong.ui.adapter.UpdateCatalogAdapter
import com.yanzhenjie.recyclerview.OnItemClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener
import kotlinx.android.synthetic.main.activity_catalog_list.*
import org.jetbrains.anko.startActivity
import java.util.Collections

/**
 * 章节列表
 */
class CatalogListActivity : BaseMvpActivity<CatalogListPresenter>(), CatalogListView {

    override fun injectComponent() {
        DaggerCatalogListComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        mPresenter.setMView(this)
    }

    /**
     * Holds the rows; its getData list is changed in place by drags and read back to build the
     * sort order.
     */
    private lateinit var mAdapter: UpdateCatalogAdapter
    /**
     * Stays -1 when the intent has no "id" extra, and is still passed to the presenter and to
     * NewCatalogActivity.
     */
    private var mCourseId: Int = -1

    /**
     * Called by the presenter; a null or empty list shows the empty view, and the flag set here
     * lets onResume reload from then on.
     */
    override fun setData(list: List<Catalog>?) {
        mEmptyView.setVisiable(list == null || list.isEmpty())
        mIsinit = true
        mAdapter.reSetData(list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCourseId = intent.getIntExtra("id", -1)
        initView()
        mPresenter.getData(mCourseId)
    }

    private fun initView() {
        mBtnAdd.setOnClickListener({ startActivity<NewCatalogActivity>("course_id" to mCourseId) })
        mRvCatalog.layoutManager = LinearLayoutManager(this)
        mAdapter = UpdateCatalogAdapter(this, mutableListOf(), mRvCatalog)

        // 监听item拖动、滑动状态改变。
        mRvCatalog.setOnItemStateChangedListener(object : OnItemStateChangedListener {
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                //如果是静置状态
                if (actionState == OnItemStateChangedListener.ACTION_STATE_IDLE) {
                    mRvCatalog.isLongPressDragEnabled = false
                    mAdapter.notifyDataSetChanged()
                    // Runs when a drag settles: dragging is switched off, the rows rebind, and the
                    // ids go to the presenter in their on-screen order, such as [7, 3, 9] after
                    // moving 7 to the top of [3, 7, 9].
                    mPresenter.changeSort(mCourseId, mAdapter.getData().map { it.id })
                }
            }
        })
        // 监听拖拽，更新UI。
        mRvCatalog.setOnItemMoveListener(object : OnItemMoveListener {
            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder?) {
            }

            override fun onItemMove(srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder): Boolean {
            // 更新数据源
                val fromPosition = srcHolder.getAdapterPosition()
                val toPosition = targetHolder.getAdapterPosition()
                // Keeps the backing list in step with the rows; dragging row 1 onto row 2 swaps
                // entries 1 and 2, and returning true accepts the move.
                Collections.swap(mAdapter.getData(), fromPosition, toPosition)
                // 更新Item。
                mAdapter.notifyItemMoved(fromPosition, toPosition)
                return true
            }
        })

        mRvCatalog.isSwipeItemMenuEnabled = true
        mRvCatalog.setSwipeMenuCreator({ leftMenu: SwipeMenu?, rightMenu: SwipeMenu, viewType: Int ->
            val menuItem = SwipeMenuItem(this)
            menuItem.setBackgroundColor(resources.getColor(R.color.colorPrimary)) // 背景色
            menuItem.text= ("删除")
            menuItem.setTextColor(Color.WHITE)
            menuItem.textSize=(13)
            menuItem.width=(Dp2px(this, 56f))
            menuItem.height=(Dp2px(this, 51f))
            rightMenu.addMenuItem(menuItem)
        })
// 点击监听。
        mRvCatalog.setOnItemClickListener(OnItemClickListener { view, adapterPosition ->
            var item = mAdapter.getItem(adapterPosition)
            // Opening an existing chapter passes the chapter id as well as the course id; the add
            // button passes only the course id.
            startActivity<NewCatalogActivity>("course_id" to mCourseId, "id" to item.id)
        })
        mRvCatalog.adapter = mAdapter
    }

    override fun onResume() {
        // Skipped until the first setData, since onCreate already starts the first load.
        if (mIsinit)mPresenter.getData(mCourseId)
        super.onResume()
    }

    private var mIsinit: Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_catalog_list
    }
}
