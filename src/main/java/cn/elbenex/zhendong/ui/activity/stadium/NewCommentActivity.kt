/*
 * Collects a text review, a star rating and images for a booked appointment, then submits them
 * through the presenter. onCreate reads the AppointmentDetail extra and builds a four-column image
 * grid whose last item is the "add_icon" marker. MediaSelectAdd events insert picked images before
 * that marker. On confirm, non-empty text leads comment() to send the marker-free data.
 * commentSuccess broadcasts CommentSuccessEvent and closes the screen.
 */
package cn.elbenex.zhendong.ui.activity.stadium

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.widget.Toast

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.AppointmentDetail
import cn.elbenex.zhendong.data.entity.MediaSelectAdd
import cn.elbenex.zhendong.data.event.CommentSuccessEvent
import cn.elbenex.zhendong.presenter.NewCommentPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerNewCommentComponent
import cn.elbenex.zhendong.presenter.view.NewCommentView
import cn.elbenex.zhendong.ui.adapter.AddImgRvAdapter

import kotlinx.android.synthetic.main.activity_new_comment.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 新增评论
 */
class NewCommentActivity : BaseMvpActivity<NewCommentPresenter>(), NewCommentView {

  /**
   * Read from the "data" extra in onCreate; comment() takes order_no, place_id and place_item_id
   * from it.
   */
  private lateinit var mAppointmentDetail: AppointmentDetail

  override fun injectComponent() {
    DaggerNewCommentComponent.builder().activityComponent(mActivityComponent).build().inject(this);
    // Hands the presenter this view so it can call back commentSuccess.
    mPresenter.mView = this
  }

  override fun commentSuccess() {
    showToast("评论成功！")
    EventBus.getDefault().post(CommentSuccessEvent())
    finish()
  }

  override fun getLayoutResId(): Int {
    return R.layout.activity_new_comment
  }

  private lateinit var mAdapter: AddImgRvAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    mAppointmentDetail = intent.getParcelableExtra("data")
    initView()
    // Registered after initView, so mAdapter exists before any MediaSelectAdd arrives; onDestroy
    // unregisters.
    EventBus.getDefault().register(this)
  }

  private fun initView() {
    val gridLayoutManager = GridLayoutManager(this, 4)
    mRvImgs.layoutManager = gridLayoutManager
    val imgList = mutableListOf<String>()
    // placeholder entry that shows the "add image" button
    imgList.add("add_icon")
    mAdapter = AddImgRvAdapter(this, imgList, gridLayoutManager)
    mRvImgs.adapter = mAdapter
    mBtnConfirm.setOnClickListener {
      when {
        // Only empty text blocks submission; the rating and images may be left unset.
        mEtContent.isEmpty() -> {
          Toast.makeText(this, "评价内容不能为空！", Toast.LENGTH_SHORT).show()
        }
        else -> {
          comment()
        }
      }
    }

  }

  private fun comment() {
    val hashMap = HashMap<String, Any>()
    hashMap["content"] = "${mEtContent.text}"
    val imgs = mAdapter.data
    val imgList = mutableListOf<String>()
    // Drops the marker, e.g. adapter data [a, b, "add_icon"] gives images [a, b].
    imgs.forEach {
      if (it != "add_icon") imgList.add(it)
    }
    hashMap["images"] = imgList.map { it }
    // The rating is sent as text, e.g. 4.5 becomes "4.5".
    hashMap["score"] = "${mRatingBar.rating}"
    hashMap["order_no"] = mAppointmentDetail.order_no
    hashMap["place_id"] = mAppointmentDetail.place_id
    hashMap["place_item_id"] = mAppointmentDetail.place_item_id
    mPresenter.comment(hashMap)
  }

  @Subscribe
  fun onMediaSelectAddEvent(event: MediaSelectAdd) {
    // drop the trailing "add" entry, append the new images, then re-add it at the end
    val data = mAdapter.data
    // For example, [a, "add_icon"] plus event [c] becomes [a, c, "add_icon"]; the event's own list
    // gains the marker.
    data.removeAt(mAdapter.itemCount - 1)
    event.url.add("add_icon")
    mAdapter.addData(event.url)
  }

  override fun onDestroy() {
    EventBus.getDefault().unregister(this)
    super.onDestroy()
  }

}
