/*
 * Shows one stadium's details and comments, and handles liking, favouriting, sharing, calling,
 * opening a map and opening the comment list for it. onViewCreated registers with EventBus and
 * asks the presenter for data by the "stadium_id" argument. The presenter answers through
 * setDetail, setComments or loadError. Like and favourite taps update the labels at once from
 * mDetail. When likeResult or collectResult arrives, it either saves the toggle into mDetail or
 * redraws the views from mDetail's unchanged values. mDetail is the shared state, so setDetail
 * must run before any listener or result callback reads it.
 */
package cn.elbenex.zhendong.ui.fragment.stadium_detail

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.fragment.BaseMvpFragment
import cn.elbenex.baselibrary.utils.AnimationUtil
import cn.elbenex.baselibrary.widgets.CommonShapeButton
import cn.elbenex.baselibrary.widgets.flowlayout.FlowLayout
import cn.elbenex.baselibrary.widgets.flowlayout.TagAdapter
import cn.elbenex.baselibrary.widgets.flowlayout.TagFlowLayout
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.Comment
import cn.elbenex.zhendong.data.entity.StadiumDetail
import cn.elbenex.zhendong.data.event.ChangeToStadiumPlacePage
import cn.elbenex.zhendong.data.event.WechatShareSuccessEvent
import cn.elbenex.zhendong.presenter.StadiumDetailPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerStadiumDetailComponent
import cn.elbenex.zhendong.presenter.view.StadiumDetailView
import cn.elbenex.zhendong.ui.activity.stadium.CommentListActivity
import cn.elbenex.zhendong.ui.activity.stadium.StadiumDetailActivity
import cn.elbenex.zhendong.ui.adapter.CommentRvAdapter
import cn.elbenex.zhendong.utils.showImage
import cn.elbenex.zhendong.widgets.popwin.ShowConfirmPopupWin
import cn.elbenex.zhendong.wxapi.WxShareAndLoginUtils

import com.stx.xhb.xbanner.XBanner
import com.tbruyelle.rxpermissions2.RxPermissions
import com.transitionseverywhere.Fade
import com.transitionseverywhere.TransitionManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class StadiumDetailFragment : BaseMvpFragment<StadiumDetailPresenter>(), StadiumDetailView {

    /**
     * Assigned only in setComments; likeForCommentResult and the comment like listener read it, so
     * they must not run before the comments have been set.
     */
    private lateinit var  mCommentAdapter: CommentRvAdapter
    /**
     * Holds the confirmed like and favourite state and counts; the views may show a tapped value
     * before the server confirms it, but this object changes only in the result callbacks and
     * addShareCount.
     */
    private lateinit var  mDetail: StadiumDetail

    /**
     * Increments the stored share count first and then shows it, so a count of 5 becomes 6 both in
     * mDetail and on screen.
     */
    override fun addShareCount() {
        view!!.findViewById<TextView>(R.id.mTvShareCount).let {
            mDetail.share_count++
            it.text = "${mDetail.share_count}"
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_stadium_detail

    override fun injectComponent() {
        DaggerStadiumDetailComponent.builder()
            .activityComponent(mActivityComponent)
            .build()
            .inject(this)
        // The presenter gets its view reference right after injection, so that its callbacks can
        // reach this fragment.
        mPresenter.mView = this
    }

    /**
     * Receives WeChat share-success events while registered and reports the share for this
     * stadium. This reads mDetail, so it relies on setDetail having already run.
     */
    @Subscribe
    fun onShareWxSuccessEvent(event: WechatShareSuccessEvent) {
        mPresenter.shareSuccess(mDetail.id)
    }

    @SuppressLint("SetTextI18n")
    override fun setDetail(detail: StadiumDetail?) {
        // A null detail skips all binding and opens the retry dialog instead.
        if(detail == null){
            loadError()
            return
        }else{
            mDetail = detail
            // One label per place type, built from its type_name, each inflated as its own
            // TextView inside the flow layout.
            val tagAdapter: TagAdapter<String> = object : TagAdapter<String>(detail.place_type.map { it.type_name }) {
                override fun getView(parent: FlowLayout?, position: Int, t: String): View {
                    val tvLabel = LayoutInflater.from(mContext).inflate(R.layout.item_stadium_detail_label, parent, false) as TextView
                    tvLabel.text = t
                    return tvLabel
                }
            }
            view!!.findViewById<TagFlowLayout>(R.id.mTagFlowLayout).adapter = tagAdapter
            // The banner loader below indexes this same list by position, so banner i shows
            // images[i].
            val banners = detail.images.map { BannerData(it) }
            view!!.findViewById<XBanner>(R.id.mBanner).setBannerData(R.layout.banner_stadium_detail, banners)
            view!!.findViewById<XBanner>(R.id.mBanner).loadImage { _: XBanner?, _: Any?, view1: View?, i: Int ->
                showImage(mContext, view1!!.findViewById<ImageView>(R.id.mImage), banners[i].image_url)
            }
            // This check reads detail while the extras read mDetail; both are the same object,
            // assigned a few lines above.
            view!!.findViewById<TextView>(R.id.mTvMoreComment).setOnClickListener {
                if(detail.comment_count == 0){
                    showToast("暂无更多评论")
                    return@setOnClickListener
                }
                val intent = Intent(mContext, CommentListActivity::class.java)
                intent.putExtra("stadium_id", mDetail.id)
                intent.putExtra("comment_count", mDetail.comment_count)
                startActivity(intent)

            }
            // Stores the discount in a static field on the activity, where other code can read it;
            // a null discount is stored as an empty string.
            StadiumDetailActivity.DISCOUNT = detail.discount ?: ""
            showImage(mContext, view!!.findViewById(R.id.mImageCover), detail.cover)
            view!!.findViewById<TextView>(R.id.mTvName).text = detail.place_name
            view!!.findViewById<TextView>(R.id.mTvAddressCity).text = "${detail.province.name} ${detail.city.name} ${detail.district.name}"
            view!!.findViewById<TextView>(R.id.mTvLocationDetail).text = detail.address_desc
            view!!.findViewById<TextView>(R.id.mTvPhone).text = detail.phone
            view!!.findViewById<TextView>(R.id.mTvScore).text = detail.score
            // The score is hidden only when it is empty or exactly the text "0.0". The comparison
            // is on strings, so "4.5" and "0" are both shown.
            view!!.findViewById<TextView>(R.id.mTvScore).setVisiable(detail.score.isNotEmpty() && detail.score != "0.0")
            view!!.findViewById<TextView>(R.id.mTvLocationDistance).text = "该场馆距离我${detail.distance}千米"
            view!!.findViewById<TextView>(R.id.mTvIntroduce).text = detail.introduce
            view!!.findViewById<TextView>(R.id.mTvCommentsCountTop).text = "评论（${detail.comment_count}）"
            view!!.findViewById<TextView>(R.id.mTvCollectionCount).text = detail.favorites_count.toString()
            view!!.findViewById<TextView>(R.id.mTvGoodCount).text = detail.favor_count.toString()
            view!!.findViewById<TextView>(R.id.mTvShareCount).text = detail.share_count.toString()
            view!!.findViewById<TextView>(R.id.mTvCommentsCount).text = detail.comment_count.toString()
            // Only the value 1 switches to the highlighted icon and primary colour; any other
            // value leaves the views as they are.
            if (detail.is_favor == 1) {
                view!!.findViewById<View>(R.id.mViewGood).setBackgroundResource(R.drawable.ic_detail_nav_good_light)
                view!!.findViewById<TextView>(R.id.mTvGoodCount).setTextColor(resources.getColor(R.color.colorPrimary))
            }
            if (detail.is_favorite == 1) {
                view!!.findViewById<View>(R.id.mViewCollect).setBackgroundResource(R.drawable.ic_detail_light_collection)
                view!!.findViewById<TextView>(R.id.mTvCollectionCount).setTextColor(resources.getColor(R.color.colorPrimary))
            }
            // The fade transition starts before the content is made visible, so the reveal
            // animates instead of appearing at once.
            TransitionManager.beginDelayedTransition(this.view!!.findViewById<RelativeLayout>(R.id.mRlMain), Fade())
            view!!.findViewById<NestedScrollView>(R.id.mContent).setVisiable(true)
            // Listeners are attached only after mDetail is set. A later setDetail, such as after a
            // retry, replaces them, because setOnClickListener keeps only the latest listener.
            setListener()
        }


    }

    @SuppressLint("SetTextI18n")
    private fun setListener(){
        // The label changes at once while mDetail stays the same until collectResult. For example,
        // with favorites_count 10 and is_favorite 0, the label shows 11. A second tap before the
        // result reads the same mDetail, so it shows 11 again and sends a second request.
        view!!.findViewById<RelativeLayout>(R.id.mRlCollect).setOnClickListener {
            if(mDetail.is_favorite == 1){
                AnimationUtil.changeIcon(view!!.findViewById<View>(R.id.mViewCollect), R.drawable.ic_detail_nor_collection)
                view!!.findViewById<TextView>(R.id.mTvCollectionCount).setTextColor(resources.getColor(R.color.graya))
                view!!.findViewById<TextView>(R.id.mTvCollectionCount).text = (mDetail.favorites_count - 1).toString()
            }else{
                AnimationUtil.changeIcon(view!!.findViewById<View>(R.id.mViewCollect), R.drawable.ic_detail_light_collection)
                view!!.findViewById<TextView>(R.id.mTvCollectionCount).setTextColor(resources.getColor(R.color.colorPrimary))
                view!!.findViewById<TextView>(R.id.mTvCollectionCount).text = (mDetail.favorites_count + 1).toString()
            }
            mPresenter.changeCollect(mDetail.id)
        }
        // Works like the favourite toggle, using favor_count and is_favor, and is confirmed or
        // rolled back in likeResult.
        view!!.findViewById<RelativeLayout>(R.id.mRlGood).setOnClickListener {
            if(mDetail.is_favor == 1){
                AnimationUtil.changeIcon(view!!.findViewById<View>(R.id.mViewGood), R.drawable.ic_detail_nav_good_nor)
                view!!.findViewById<TextView>(R.id.mTvGoodCount).setTextColor(resources.getColor(R.color.graya))
                view!!.findViewById<TextView>(R.id.mTvGoodCount).text = (mDetail.favor_count - 1).toString()
            }else{
                AnimationUtil.changeIcon(view!!.findViewById<View>(R.id.mViewGood), R.drawable.ic_detail_nav_good_light)
                view!!.findViewById<TextView>(R.id.mTvGoodCount).setTextColor(resources.getColor(R.color.colorPrimary))
                view!!.findViewById<TextView>(R.id.mTvGoodCount).text = (mDetail.favor_count + 1).toString()
            }
            mPresenter.changeLike(mDetail.id)
        }

        view!!.findViewById<RelativeLayout>(R.id.mRlShare).setOnClickListener {
            // Passes this fragment and the current detail to the WeChat share helper.
            WxShareAndLoginUtils.shareStadium(this, mDetail)
        }
        view!!.findViewById<RelativeLayout>(R.id.mRlComment).setOnClickListener {
            if(mDetail.comment_count == 0){
                showToast("暂无更多评论")
                return@setOnClickListener
            }
            val intent = Intent(mContext, CommentListActivity::class.java)
            intent.putExtra("stadium_id", mDetail.id)
            intent.putExtra("comment_count", mDetail.comment_count)
            startActivity(intent)
        }
        view!!.findViewById<TextView>(R.id.mTvLocationDetail).setOnClickListener {

            try {
                // Builds a geo URI from latitude, longitude and the place name as the query, for
                // any app that handles ACTION_VIEW on it.
                val strUri = "geo:" + mDetail.latitude + "," + mDetail.longitude + "?q=" + mDetail.place_name
                val mUri = Uri.parse(strUri)
                val mIntent = Intent(Intent.ACTION_VIEW, mUri)
                startActivity(mIntent)
            } catch (e: Exception) {
                return@setOnClickListener
            }
        }
        view!!.findViewById<TextView>(R.id.mTvPhone).setOnClickListener {
            // Shows a confirmation dialog first; dialing happens only after confirming and being
            // granted the permission.
            callPhone()
        }
        view!!.findViewById<CommonShapeButton>(R.id.mBtnApply).setOnClickListener {
            // Only posts the event; the page switch is left to whatever subscribes to it.
            EventBus.getDefault().post(ChangeToStadiumPlacePage())
        }
    }

    //打开高德地图导航
    fun openGaoDeNavi(dlat: String, dlon: String, dname: String) {
        // Destination latitude, longitude and name are put into the URI as given. setPackage
        // restricts the intent to that single map app.
        val sb = "amapuri://route/plan?sourceApplication=maxuslife&dlat=$dlat&dlon=$dlon&dname=$dname&dev=0&t=0"
        val intent = Intent("android.intent.action.VIEW")
        intent.setPackage("com.autonavi.minimap")
        intent.data = Uri.parse(sb)
        mContext.startActivity(intent)
    }

    @SuppressLint("SetTextI18n")
    override fun likeResult(success: Boolean) {
        // On success, the toggle already shown is committed. For example, is_favor 0 with
        // favor_count 7 becomes is_favor 1 with favor_count 8, which matches the label set on the
        // tap.
        if(success) {
            if(mDetail.is_favor == 1){
                mDetail.favor_count--
                mDetail.is_favor = 0
            }else{
                mDetail.favor_count++
                mDetail.is_favor = 1
            }
        }else{
            // On failure, mDetail still holds the values from before the tap, so the icon, colour
            // and count are redrawn from it to undo the tap's change.
            if(mDetail.is_favor == 1){
                AnimationUtil.changeIcon(view!!.findViewById<View>(R.id.mViewGood), R.drawable.ic_detail_nav_good_light)
                view!!.findViewById<TextView>(R.id.mTvGoodCount).setTextColor(resources.getColor(R.color.colorPrimary))
                view!!.findViewById<TextView>(R.id.mTvGoodCount).text = mDetail.favor_count.toString()
            }else{
                AnimationUtil.changeIcon(view!!.findViewById<View>(R.id.mViewGood), R.drawable.ic_detail_nav_good_nor)
                view!!.findViewById<TextView>(R.id.mTvGoodCount).setTextColor(resources.getColor(R.color.graya))
                view!!.findViewById<TextView>(R.id.mTvGoodCount).text = mDetail.favor_count.toString()
            }
        }
    }

    override fun likeForCommentResult(success: Boolean, position: Int) {
        if(success) {
            // On success, only the comment item itself is toggled and its count adjusted; this
            // method makes no notify call.
            val item = mCommentAdapter.getItem(position)
            if(item.is_favor == 1){
                item.favor_count--
                item.is_favor = 0
            }else{
                item.favor_count++
                item.is_favor = 1
            }
        }else{
            // On failure, the row is rebound from the unchanged item, which restores its like
            // state on screen.
            mCommentAdapter.notifyItemChanged(position)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun collectResult(success: Boolean) {
        if(success) {
            // Commits the favourite toggle in the same way likeResult commits a like, keeping the
            // flag and the count in step.
            if(mDetail.is_favorite == 1){
                mDetail.favorites_count--
                mDetail.is_favorite = 0
            }else{
                mDetail.favorites_count++
                mDetail.is_favorite = 1
            }
        }else{
            // On failure, the favourite views are redrawn from mDetail's unchanged values to undo
            // the tap.
            if(mDetail.is_favorite == 1){
                AnimationUtil.changeIcon(view!!.findViewById<View>(R.id.mViewCollect), R.drawable.ic_detail_light_collection)
                view!!.findViewById<TextView>(R.id.mTvCollectionCount).setTextColor(resources.getColor(R.color.colorPrimary))
                view!!.findViewById<TextView>(R.id.mTvCollectionCount).text = mDetail.favorites_count.toString()
            }else{
                AnimationUtil.changeIcon(view!!.findViewById<View>(R.id.mViewCollect), R.drawable.ic_detail_nor_collection)
                view!!.findViewById<TextView>(R.id.mTvCollectionCount).setTextColor(resources.getColor(R.color.graya))
                view!!.findViewById<TextView>(R.id.mTvCollectionCount).text = mDetail.favorites_count.toString()
            }
        }
    }

    override fun setComments(comments: List<Comment>?) {
        val linearLayoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.VERTICAL
            // recycleChildrenOnDetach returns child views to the pool when the list is detached.
            recycleChildrenOnDetach = true
        }
        view!!.findViewById<RecyclerView>(R.id.mRvComment).layoutManager = linearLayoutManager
        // A fresh pool is given both to the RecyclerView and to the adapter, so the adapter can
        // reuse the same pool.
        val viewPool = RecyclerView.RecycledViewPool()
        view!!.findViewById<RecyclerView>(R.id.mRvComment).setRecycledViewPool(viewPool)
        mCommentAdapter = CommentRvAdapter(mContext, comments, viewPool, 1)
        view!!.findViewById<RecyclerView>(R.id.mRvComment).adapter = mCommentAdapter
        // Turning off nested scrolling lets the list scroll as part of the outer NestedScrollView
        // rather than by itself.
        view!!.findViewById<RecyclerView>(R.id.mRvComment).isNestedScrollingEnabled = false

        // A null or empty list hides the RecyclerView and shows the empty-comment view. A
        // non-empty list leaves both visibilities as they are.
        if(comments.isNullOrEmpty()){
            view!!.findViewById<RecyclerView>(R.id.mRvComment).setVisiable(false)
            view!!.findViewById<FrameLayout>(R.id.mEmptyCommentView).setVisiable(true)
        }
        // The listener receives an adapter position. That position is sent along with the comment
        // id, so likeForCommentResult can find the same item.
        mCommentAdapter.setOnGoodClickListener {
            val item = mCommentAdapter.getItem(it)
            mPresenter.changeCommentLike(item.id, it)
        }
    }

    override fun loadError() {
        // Confirming the dialog repeats the original request with the same "stadium_id" argument.
        // A successful reply goes back through setDetail.
        XPopup.Builder(mContext).asCustom(ShowConfirmPopupWin("网络解析出错，是否重新获取数据？", "温馨提示", mContext){
            mPresenter.getData(arguments!!.getInt("stadium_id"))
        }).show()
    }

    private fun callPhone() {
        // The number is shown in the dialog; only after confirming is the call permission
        // requested.
        XPopup.Builder(mContext).asCustom(ShowConfirmPopupWin("是否拨打电话：${mDetail.phone} ？", "温馨提示", mContext){
            getPermissions(mDetail.phone)
        }).show()
    }

    @SuppressLint("CheckResult")
    private   fun getPermissions(phoneNum: String) {
        // RxPermissions is built from mContext cast to Activity, so the host context must be an
        // Activity.
        val rxPermissions = RxPermissions(mContext as Activity)
        // Once granted, ACTION_CALL dials at once without the dialer's confirm step. When refused,
        // a dialog explains this, and its confirm action is empty.
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe {
            if (it) {
                // 用户授予了拨打电话的权限
                val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNum"))
                startActivity(intent)
            } else
            {
                XPopup.Builder(mContext).asCustom(ShowConfirmPopupWin("权限被拒绝，无法直接拨打电话。", "温馨提示", mContext){}).show()
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The registration lasts until onDestroy, which also covers the share events that arrive
        // after returning from WeChat.
        EventBus.getDefault().register(this)
        // getInt returns 0 when the "stadium_id" key is missing, and arguments!! throws if the
        // fragment has no arguments at all.
        mPresenter.getData(arguments!!.getInt("stadium_id"))
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
