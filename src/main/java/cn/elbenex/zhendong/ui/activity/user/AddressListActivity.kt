/*
 * Shows the user's saved addresses in a swipeable list and either opens one for editing or hands a
 * chosen one back to the caller. The "type" extra picks the mode: 1 (the default) opens the
 * editor, and any other value posts the tapped Address on EventBus and closes. The presenter loads
 * the list in onCreate and reloads it on every onResume after the first load has arrived through
 * setAddress. Deleting goes from the swipe menu, through a confirm popup, to the presenter, which
 * reports back through deleteSuccess.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import cn.elbenex.baselibrary.common.Dp2px
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Address
import cn.elbenex.zhendong.presenter.AddressListPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerAddressListComponent
import cn.elbenex.zhendong.presenter.view.AddressListView
import cn.elbenex.zhendong.ui.adapter.AddressAdapter
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin

import com.yanzhenjie.recyclerview.SwipeMenuItem

import kotlinx.android.synthetic.main.activity_address_list.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

/**
 *
 * Desc: 地址列表
 */
class AddressListActivity: BaseMvpActivity<AddressListPresenter>(), AddressListView {

    override fun getLayoutResId(): Int {
        return R.layout.activity_address_list
    }

    override fun injectComponent() {
        DaggerAddressListComponent.builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        // The presenter gets this view only after inject has filled mPresenter, so that setAddress
        // and deleteSuccess reach this activity.
        mPresenter.mView = this
    }

    /**
     * 1 means manage mode; any other value means pick mode. The value is read from the intent in
     * initView.
     */
    private var mType = 1
    private lateinit var mAdapter: AddressAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        mPresenter.getAddressList()
    }

    private fun initView() {
        // If the caller sends no "type" extra, the screen falls back to manage mode.
        mType = intent.getIntExtra("type", 1)
        //如果是选择地址时，改变标题
        if (mType == 2) {
            mToolbar.setTitleText("请选择收货地址")
        }
        mRvAddress.layoutManager = LinearLayoutManager(this)
        mAdapter = AddressAdapter(this, ArrayList())
        mRvAddress.apply {
            setSwipeItemMenuEnabled(true)
            // Each row gets only a right-side delete item, 56 dp wide and 78 dp tall, converted to
            // pixels by Dp2px.
            setSwipeMenuCreator { _, rightMenu, _ ->
                // 添加右侧的，如果不添加，则右侧不会出现菜单。
                val deleteItem = SwipeMenuItem(this@AddressListActivity)
                deleteItem.setBackgroundColor(this@AddressListActivity.resources.getColor(R.color.colorPrimary))
                deleteItem.text = "删除"
                deleteItem.setTextColor(Color.WHITE)
                deleteItem.textSize = 14
                deleteItem.width = Dp2px(this@AddressListActivity, 56f)
                deleteItem.height = Dp2px(this@AddressListActivity, 78f)
                rightMenu.addMenuItem(deleteItem) // 在Item右侧添加一个菜单。
            }
            setOnItemMenuClickListener { menuBridge, position ->
                menuBridge.closeMenu()

                // The lambda deletes the row at the swiped position. That position is passed
                // through to deleteSuccess so the same row is removed from the adapter.
                val myDialog = ShowConfirmPopupWin("确认删除该地址？", "温馨提示", this@AddressListActivity) {
                    val address = mAdapter.getItem(position)
                    mPresenter.deleteAddress(address.id, position)
                }

                XPopup.Builder(this@AddressListActivity)
                        .asCustom(myDialog)
                        .show()
            }
            // In manage mode the tapped address goes to the editor with type 2. Otherwise it is
            // posted on the default EventBus for whichever subscriber is waiting, and the screen
            // closes.
            setOnItemClickListener { _, position ->
                if (mType == 1) {
                    val intent = Intent(this@AddressListActivity, AddOrUpdateAddressActivity::class.java)
                    intent.putExtra("address", mAdapter.getItem(position))
                    intent.putExtra("type", 2)
                    startActivity(intent)
                } else {
                    EventBus.getDefault().post(mAdapter.getItem(position))
                    finish()
                }
            }
            // The empty footer is added before the adapter is attached.
            addFooterView(View.inflate(this@AddressListActivity, R.layout.layout_empty_footer, null))
            adapter = mAdapter
        }
        mBtnAdd.setOnClickListener {
            startActivity<AddOrUpdateAddressActivity>()
        }
    }

    /**
     * Once a load has arrived, onResume refreshes the list, for example after returning from the
     * editor. The empty view is shown for both a null and an empty list.
     */
    override fun setAddress(data: List<Address>?) {
        mIsInit = true
        mAdapter.reSetData(data)
        mEmptyView.setVisiable(data.isNullOrEmpty())
    }


    //是否第一次初始化，init 重新刷新页面
    private var mIsInit: Boolean = false
    /**
     * The first resume after onCreate skips fetching, because onCreate has already started the
     * load. Until the first setAddress arrives, resumes do not refetch.
     */
    override fun onResume() {
        if (mIsInit) {
            mPresenter.getAddressList()
        }
        super.onResume()
    }

    /**
     * Only the local row is removed; the list is not fetched again.
     */
    override fun deleteSuccess(position: Int) {
        Toast.makeText(this, "删除地址成功", Toast.LENGTH_SHORT).show()
        mAdapter.remove(position)
    }
}
