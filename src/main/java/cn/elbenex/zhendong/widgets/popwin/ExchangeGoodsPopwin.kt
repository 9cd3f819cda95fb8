/*
 * A bottom popup for redeeming a points-store item. The user picks a quantity and, unless category
 * is 1, a delivery address, then must tick the agreement checkbox before onConfirm receives the
 * address id and count. The address arrives asynchronously: the address row opens
 * AddressListActivity, and the chosen Address comes back over EventBus to onAddressSelectEvent.
 * Registration happens in onCreate and unregistration in onDismiss, so events arrive only while
 * the popup is alive.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.Toast

import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.widgets.xpopup.core.BottomPopupView
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Address
import cn.elbenex.zhendong.ui.activity.about_us.ShowServiceActivity
import cn.elbenex.zhendong.ui.activity.user.AddressListActivity
import kotlinx.android.synthetic.main.dialog_exchange_goods.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 积分商城兑换商品玩法弹框
 */
@SuppressLint("ViewConstructor")
class ExchangeGoodsPopwin(
    context: Context,
    private val jifen: Int,
    private val category: Int,
    private val onConfirm: (Int, Int) -> Unit
) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_exchange_goods

    // 默认为1
    private var mCount = 1

    // 地址id 如果需要带地址时未选择则提示选择收货地址
    private var mAddressId = -1

    override fun onCreate() {
        super.onCreate()
        initView()
        // This must stay paired with the unregister in onDismiss. Without that pairing, the closed
        // popup would stay subscribed and keep receiving Address events.
        EventBus.getDefault().register(this)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        mTvJifen.text = "${jifen}积分"

        mFlMinus.setOnClickListener {
            // The count never drops below 1. At 1 the text is reset and mCount is untouched;
            // otherwise mCount is decremented before display. The total is then recomputed, e.g.
            // jifen 50 and count 3 shows 150.
            mTvCount.text = if (mCount == 1) 1.toString() else "${--mCount}"
            mTvJifen.text = "${jifen * mCount}积分"
        }

        mFlAdd.setOnClickListener {
            // This class sets no upper bound on the count.
            mTvCount.text = "${++mCount}"
            mTvJifen.text = "${jifen * mCount}积分"
        }


        // For category 1 the address row is hidden and never gets a click listener. mAddressId
        // therefore stays -1, and that value is what onConfirm receives.
        if (category == 1) {
            mFlAddress.setVisiable(false)
            mViewDivider.setVisiable(false)
        } else {
            // 收货地址选择
            mFlAddress.setOnClickListener {
                val intent = Intent(context, AddressListActivity::class.java)
                intent.putExtra("type", 2)
                context.startActivity(intent)
            }
        }

        mBtnExchange.setOnClickListener {
            // The checks run in order: agreement first, then the address only when category is not
            // 1. The popup dismisses only after onConfirm returns.
            if (!mCbCheck.isChecked) {
                Toast.makeText(context, "请仔细阅读《用户兑换协议》，并勾选", Toast.LENGTH_SHORT).show()
            } else if (category != 1 && mAddressId == -1) {
                Toast.makeText(context, "请添加收货地址", Toast.LENGTH_SHORT).show()
            } else {
                onConfirm(mAddressId, mCount)
                dismiss()
            }
        }

        // 查看服务协议
        mTvService.setOnClickListener {
            val intent = Intent(this.context, ShowServiceActivity::class.java)
            intent.putExtra("type", 2)
            context.startActivity(intent)
        }

    }

    @Subscribe
    fun onAddressSelectEvent(event: Address) {
        mAddressId = event.id
        mTvAddress.text = event.address
    }

    override fun onDismiss() {
        super.onDismiss()
        EventBus.getDefault().unregister(this)
    }

}
