/*
 * Runs a lucky-draw game around a draw box. getLuckData leads the presenter to call showData with
 * the items and the remaining and total draw counts. Pressing start calls luckDraw, and the answer
 * comes back in showLucky, which either forces the box to stop or aims it at the won item and
 * lowers the remaining count locally. When the animation ends, a popup shows the stored result
 * after 500 ms. A WeChat share success event from EventBus is passed to the presenter, and
 * setLuckTimes refreshes the counts. The activity is registered with EventBus in onCreate and
 * unregistered in onDestroy.
 */
package cn.elbenex.zhendong.ui.activity.lucky_draw

import android.os.Bundle
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.LuckyDrawItem
import cn.elbenex.zhendong.data.event.WechatShareSuccessEvent
import cn.elbenex.zhendong.data.response.LuckyDrawTimes
import cn.elbenex.zhendong.presenter.LuckyDrawPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerLuckyDrawComponent
import cn.elbenex.zhendong.presenter.view.LuckyDrawView
import cn.elbenex.zhendong.widgets.lucky_draw.LuckyDrawBox
import cn.elbenex.zhendong.widgets.popwin.ShowLuckyAwardPopupWin
import cn.elbenex.zhendong.widgets.popwin.ShowUnluckyPopupWin
import cn.elbenex.zhendong.wxapi.WxShareAndLoginUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import kotlinx.android.synthetic.main.activity_lucky_draw.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity
import cn.elbenex.baselibrary.widgets.xpopup.XPopup

class LuckyDrawActivity : BaseMvpActivity<LuckyDrawPresenter>(),LuckyDrawView {
    /**
     * Item won by the latest draw, read when the animation ends. It is null after a null result,
     * so no popup is shown then.
     */
    private var mLuckyDrawItem: LuckyDrawItem? = null

    /**
     * Must be set by showData or setLuckTimes before showLucky runs, because showLucky reads and
     * changes it.
     */
    private lateinit var mTimes:LuckyDrawTimes


    override fun getLayoutResId(): Int {
        return R.layout.activity_lucky_draw
    }

    override fun injectComponent() {
        DaggerLuckyDrawComponent.builder().activityComponent(mActivityComponent).build().inject(this)
        mPresenter.setMView(this)
    }

    override fun showData(data: List<LuckyDrawItem>,times:LuckyDrawTimes) {
        this.mTimes = times
        mLuckyDrawBox.setData(data)

        // The label shows remaining over total, so 2 left out of 5 shows "(2/5)". Start is allowed
        // only while the remaining count is above zero.
        mLuckyDrawBox.setTimes("(${mTimes.over_quantity}/${mTimes.total_quantity})")
        mLuckyDrawBox.setMCanStart(mTimes.over_quantity>0)
        // The cover image fades in over 250 ms and falls back to the built-in background if
        // loading fails.
        Glide.with(this)
                .load(mTimes.reward_list_background)
                .apply(RequestOptions().error(R.drawable.ic_lucky_draw_bg))
                .transition(DrawableTransitionOptions
                        .with(DrawableCrossFadeFactory
                                .Builder(250)
                                .setCrossFadeEnabled(true)
                                .build())
                )
                .into(mImgCover)

    }

    override fun setLuckTimes(times: LuckyDrawTimes) {
        this.mTimes = times
        mLuckyDrawBox.setTimes("(${mTimes.over_quantity}/${mTimes.total_quantity})")
        mLuckyDrawBox.setMCanStart(mTimes.over_quantity>0)
    }

    override fun showLucky(item: LuckyDrawItem?) {
        // A null result clears the stored item, so onAnimationEnd shows nothing, and the box is
        // forced to stop.
        if(item == null){
            mLuckyDrawItem = null
            mLuckyDrawBox.forceStop()
        }else {
            // The pre-decrement changes the stored count before the label is built, so 3 of 5
            // remaining becomes "(2/5)" and mTimes keeps 2.
            mLuckyDrawBox.setTimes("(${(--mTimes.over_quantity)}/${mTimes.total_quantity})")
            mLuckyDrawItem = item
            mLuckyDrawBox.tryToStop(item)
            // After the last draw, for example when 1 of 5 becomes 0 of 5, starting is disabled.
            if (mTimes.over_quantity <= 0) {
                mLuckyDrawBox.setMCanStart(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lucky_draw)

        initView()
        mPresenter.getLuckData()
        // Pairs with the unregister in onDestroy, so share events reach this activity only while
        // it is alive.
        EventBus.getDefault().register(this)
    }

    private fun initView(){

        mLuckyDrawBox.setGameListener(object :LuckyDrawBox.LuckyMonkeyAnimationListener{
            override fun onStart() {
                // Only requests a result; the outcome arrives later in showLucky, which stops the
                // box.
                mPresenter.luckDraw()
            }

            override fun onAnimationEnd() {

                //动画结束后稍作延迟再展示抽奖结果
                mLuckyDrawBox.postDelayed(Runnable {
                    // The item is read when the delayed task runs. An is_empty value of 1 shows
                    // the try-again popup, and any other value shows the award popup for that
                    // item.
                    mLuckyDrawItem?.let {
                        if (it.is_empty == 1) {//再接再厉
                            XPopup.Builder(this@LuckyDrawActivity).asCustom(ShowUnluckyPopupWin(this@LuckyDrawActivity)).show()
                        } else {
                            //展示奖励
                            XPopup.Builder(this@LuckyDrawActivity).asCustom(ShowLuckyAwardPopupWin(this@LuckyDrawActivity,it)).show()
                        }
                    }

                }, 500)

            }
        })

        mTvRecord.setOnClickListener {
            startActivity<AwardRecordActivity>()
        }

        // A successful share comes back as a WechatShareSuccessEvent, handled by
        // onShareWxSuccessEvent.
        mBtnShareWx.setOnClickListener {
            WxShareAndLoginUtils.WxUrlShare(
                    this,
                    "https://share.example/share/downloadApp.html",
                    "乐途健身",
                    "快速寻找运动场馆，方便省时快速预约",
                    "https://share.example/share/download_bottom_bg.png")
        }
    }



    /**
     * Invoked by EventBus for each posted WechatShareSuccessEvent while registered, and it tells
     * the presenter about the share.
     */
    @Subscribe
    fun onShareWxSuccessEvent(event:WechatShareSuccessEvent){

        mPresenter.shareSuccess()
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
