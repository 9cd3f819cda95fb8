/*
 * Shows one goods item that can be redeemed for points, and lets the user exchange it. onCreate
 * reads the "id" extra (-1 if absent) and asks the presenter for details. setGoodsDetail then
 * stores the result in mDetail and builds the screen, or offers a retry with the same id when the
 * result is null. mDetail is lateinit and is set only there, so every click handler and
 * exchangeGoodsSuccess depends on a detail having arrived first. Redeeming goes through a popup
 * that passes order and receiving types to the presenter. On success the user goes to coupons for
 * category 1 and to the order list otherwise.
 */
package cn.elbenex.zhendong.ui.activity.mall

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.GoodsDetail
import cn.elbenex.zhendong.data.entity.SimpleBannerData
import cn.elbenex.zhendong.presenter.GoodsDetailPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerGoodsDetailComponent
import cn.elbenex.zhendong.presenter.view.GoodsDetailView
import cn.elbenex.zhendong.ui.activity.user.CouponActivity
import cn.elbenex.zhendong.utils.showImage
import cn.elbenex.zhendong.widgets.popwin.ExchangeGoodsPopwin
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmOrderPopupWin
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin

import com.stx.xhb.xbanner.XBanner
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zzhoujay.richtext.RichText

import org.jetbrains.anko.startActivity

class GoodsDetailActivity : BaseMvpActivity<GoodsDetailPresenter>(), GoodsDetailView {

    /**
     * Kept so that a failed load can be retried with the same id. It stays -1 until onCreate reads
     * the extra.
     */
    private var mId = -1
    lateinit var mDetail: GoodsDetail

    override fun exchangeGoodsSuccess() {
        // 兑换成功，弹窗确认后跳转到优惠券或订单列表
        XPopup.Builder(this)
                .asCustom(ShowConfirmOrderPopupWin(this, mDetail.category) {
                    // Category 1 items lead to the coupon list after redemption, and every other
                    // category leads to orders.
                    if (mDetail.category == 1) {
                        startActivity<CouponActivity>()
                    } else {
                        startActivity<OrderListActivity>()
                    }
                })
                .show()
    }

    override fun injectComponent() {
        DaggerGoodsDetailComponent.builder()
                .activityComponent(mActivityComponent)
                .build()
                .inject(this)
        mPresenter.setMView(this)
    }

    override fun setGoodsDetail(data: GoodsDetail?) {
        if (data == null) {
            XPopup.Builder(this)
                    .asCustom(ShowConfirmPopupWin("网络解析出错，是否重新获取数据？","温馨提示",this){
                        mPresenter.getDetail(mId)
                    })
                    .show()
            return
        }
        // This is the only place mDetail is assigned, and initView reads it right after.
        mDetail = data
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mId = intent.getIntExtra("id", -1)
        mPresenter.getDetail(mId)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        with(mDetail) {
            val tvName = findViewById<TextView>(R.id.mTvName)
            tvName.text = name

            val tvJifen = findViewById<TextView>(R.id.mTvJifen)
            tvJifen.text = "$integral 积分"

            val tvSellCount = findViewById<TextView>(R.id.mTvSellCount)
            tvSellCount.text = "已有${sell_count}人兑换"

            val tvContent = findViewById<TextView>(R.id.mTvContent)
            RichText.fromHtml(description).into(tvContent)

            // 用户积分不够，则无法兑换
            val user = UserUtil.getUser()
            // With no logged-in user the balance counts as 0. For example, an item costing 500
            // points against a balance of 300 disables the button.
            val myJifen = user?.integral ?: 0
            if (integral > myJifen) {
                val exchange = findViewById<Button>(R.id.mBtnExchange)
                exchange.isEnabled = false
            }

            // Only category 1 shows the store location and phone rows and wires their clicks. For
            // other categories these rows keep their layout visibility.
            if (category == 1) {
                findViewById<LinearLayout>(R.id.mLlLocation).setVisiable(true)
                findViewById<LinearLayout>(R.id.mLlPhone).setVisiable(true)

                val tvLocation = findViewById<TextView>(R.id.mTvLocation)
                tvLocation.text = store_address

                val tvPhone = findViewById<TextView>(R.id.mTvPhone)
                tvPhone.text = store_phone

                // 点击位置旁边的框，跳转到地图定位
                findViewById<LinearLayout>(R.id.mLlLocation).setOnClickListener {
                    try {
                        // The geo URI centres the map on the coordinates and searches for the
                        // store address. If no map activity can be started, the exception is
                        // caught and nothing is shown.
                        val uri = Uri.parse("geo:$latitude,$longitude?q=$store_address")
                        val mapIntent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(mapIntent)
                    } catch (e: Exception) {

                    }
                }

                // 点击电话旁边的框，跳转到拨打电话
                findViewById<LinearLayout>(R.id.mLlPhone).setOnClickListener {
                    callPhone()
                }
            }

            // BANNER
            val bannerList = mutableListOf<SimpleBannerData>()
            // Each image URL becomes one banner page, in the same order as images.
            images.forEach { bannerList.add(SimpleBannerData(it)) }

            val banner = findViewById<XBanner>(R.id.mBanner)
            banner.setBannerData(bannerList)
            // XBanner calls this once for each page view, and the model is the SimpleBannerData
            // built above.
            banner.loadImage { _, model, view, _ ->
                this@GoodsDetailActivity.showImage(view as ImageView, (model as SimpleBannerData).xBannerUrl)
            }

            // 指示器
            banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(p0: Int) {

                }

                override fun onPageSelected(p0: Int) {
                    val tvIndicator = findViewById<TextView>(R.id.mTvIndicator)
                    val banner = findViewById<XBanner>(R.id.mBanner)
                    // p0 is zero-based, so three images show 1/3 through 3/3.
                    tvIndicator.text = "${p0 + 1}/${banner.realCount}"
                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

                }
            })
            val tvIndicator = findViewById<TextView>(R.id.mTvIndicator)
            // The indicator is set once up front because the listener only fires when the page
            // changes.
            tvIndicator.text = "1/${banner.realCount}"

            // 兑换
            val btnExchange = findViewById<Button>(R.id.mBtnExchange)
            // The popup receives the item's points and category. Its callback returns orderType
            // and receivingType, which exchangeGoods takes in the reverse order after the item id.
            btnExchange.setOnClickListener {
                XPopup.Builder(this@GoodsDetailActivity)
                        .asCustom(ExchangeGoodsPopwin(this@GoodsDetailActivity,
                                mDetail.integral, mDetail.category) { orderType, receivingType ->
                            mPresenter.exchangeGoods(mDetail.id, receivingType, orderType)
                        })
                        .show()
            }
        }
    }

    // 拨打电话，点击后弹出提示框
    private fun callPhone() {
        // The call needs the user's confirmation first, and only then is the runtime permission
        // requested.
        XPopup.Builder(this)
                .asCustom(ShowConfirmPopupWin("是否拨打电话：${mDetail.store_phone} ？",
                        "温馨提示",this){
                    getPermissions(mDetail.store_phone)
                })
                .show()
    }

    @SuppressLint("CheckResult")
    private fun getPermissions(phoneNum:String) {
        // The CALL_PHONE request runs at runtime. If granted, the number is dialled directly; if
        // denied, an info popup appears whose confirm action does nothing.
        RxPermissions(this).request(Manifest.permission.CALL_PHONE)
                .subscribe {
                    if (it) {
                        // ACTION_CALL places the call without opening the dialler, which is why
                        // the permission is required.
                        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNum"))
                        startActivity(intent)
                    } else {
                        XPopup.Builder(this)
                                .asCustom(ShowConfirmPopupWin("权限被拒绝，无法直接拨打电话。","温馨提示",this){

                                })
                                .show()
                    }
                }
    }

    override fun getLayoutResId(): Int = R.layout.activity_goods_detail
}
