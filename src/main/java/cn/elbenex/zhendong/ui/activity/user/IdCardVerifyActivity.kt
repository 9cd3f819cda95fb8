/*
 * Runs the identity-verification screen, where the user enters a name and ID number and attaches
 * front and back card photos. Photos are picked in UploadMediaByAlbumActivity and come back as
 * MediaSelectAdd events on EventBus. mTakePhotoPosition, set by whichever photo button was tapped
 * last, decides which slot an event fills. The cached user's recommend_status decides whether the
 * form is locked, shows a rejection reason or stays editable. Submitting checks all four inputs
 * first, and on success the screen restarts itself.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.os.Bundle
import android.widget.Toast

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.MediaSelectAdd
import cn.elbenex.zhendong.presenter.IdCardVerifyPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerIdCardVerifyComponent
import cn.elbenex.zhendong.presenter.view.IdCardVerifyView
import cn.elbenex.zhendong.ui.activity.UploadMediaByAlbumActivity
import cn.elbenex.zhendong.utils.showImage

import kotlinx.android.synthetic.main.activity_id_card_verify.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

/**
 * 实名认证
 *
 */
class IdCardVerifyActivity : BaseMvpActivity<IdCardVerifyPresenter>(), IdCardVerifyView {

    /**
     * 当前正在添加照片的位置
     */
    private var mTakePhotoPosition = 1
    /**
     * 正面照片的终端地址
     */
    private var mFrontUrl: String = ""
    /**
     * 背面照片的终端地址
     */
    private var mBackUrl: String = ""

    override fun injectComponent() {
        // Builds the Dagger component on top of the activity component and injects the presenter;
        // the view is assigned afterwards so presenter callbacks reach this activity.
        DaggerIdCardVerifyComponent.builder().activityComponent(getMActivityComponent()).build().inject(this)
        mPresenter.mView = this
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_id_card_verify
    }

    /**
     * 认证信息提交成功
     *
     */
    override fun confirmSuccess() {
        showToast("提交成功")
        // Starts a fresh instance of this activity and finishes the current one, with transitions
        // disabled by overridePendingTransition(0, 0), so the page is rebuilt in place rather than
        // visibly navigating away.
        startActivity<IdCardVerifyActivity>()
        finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.getUserMsg()
        // Registration lets onMediaSelectAddEvent receive picker results; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun initView() {

        mBtnTakeFace.setOnClickListener {
            // Remembers that the next picked image fills the front slot (1); the back button uses
            // 2.
            mTakePhotoPosition = 1
            startActivity<UploadMediaByAlbumActivity>("count" to 1, "is_pic" to true)
        }
        mBtnTakeBack.setOnClickListener {
            mTakePhotoPosition = 2
            startActivity<UploadMediaByAlbumActivity>("count" to 1, "is_pic" to true)
        }
        mBtnConfirm.setOnClickListener {
            // Checks run in order and only the first failure shows a toast; photos loaded by
            // setDataToView count as present, so a rejected user can resubmit without picking them
            // again.
            if (mEtName.isEmpty()) {
                Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show()
            } else if (mEtCardNum.isEmpty()) {
                Toast.makeText(this, "身份证号码不能为空", Toast.LENGTH_SHORT).show()
            } else if (mFrontUrl.isEmpty()) {
                Toast.makeText(this, "请上传身份证正面照片", Toast.LENGTH_SHORT).show()
            } else if (mBackUrl.isEmpty()) {
                Toast.makeText(this, "请上传身份证背面照片", Toast.LENGTH_SHORT).show()
            } else {
                mPresenter.confirm(mEtName.text.toString(),mEtCardNum.text.toString(),mFrontUrl,mBackUrl)
            }
        }

        // 认证状态 1-认证中 2-已驳回 3-已通过
        when(UserUtil.user!!.recommend_status){
            1->{
                // 认证中
                mTvStatus.text = "认证中..."
                mTvStatus.textColor = resources.getColor(R.color.black5)
                // Both the under-review and approved branches lock the inputs and hide the submit
                // button; the rejected branch keeps the form editable, shows the reason and
                // relabels the button.
                setViewUnClickable()
                mBtnConfirm.setVisiable(false)

                setDataToView()
            }
            2->{
                // 已驳回
                mTvStatus.text = "认证失败"
                mTvStatus.textColor = resources.getColor(R.color.colorPrimary)
                mTvErrorReason.setVisiable(true)
                setDataToView()
                mTvErrorReason.text = UserUtil.user!!.reason
                mBtnConfirm.text = "重新认证"
            }
            3->{
                // 审核通过
                mTvStatus.text = "认证成功"
                mTvStatus.textColor = resources.getColor(R.color.yellow)
                setViewUnClickable()

                setDataToView()
                mBtnConfirm.setVisiable(false)
            }
        }
    }

    /**
     * 将数据显示到界面
     *
     */
    private fun setDataToView() {
        val user = UserUtil.user!!
        mEtName.setText(user.id_name)
        mEtCardNum.setText(user.id_number)
        showImage(mImgFace, user.id_card_front)
        showImage(mImgBack, user.id_card_back)
        // Keeping the stored image addresses here means confirm sends the existing photos unless
        // new ones are picked.
        mFrontUrl = user.id_card_front
        mBackUrl = user.id_card_back
    }




    /**
     * This must run after initView attaches the click listeners, because setOnClickListener makes
     * a view clickable again.
     */
    private fun setViewUnClickable() {
        mEtName.isEnabled = false
        mEtCardNum.isEnabled = false
        mBtnTakeFace.isClickable = false
        mBtnTakeBack.isClickable = false
    }


    /**
     * 相册选择过来的图片
     *
     */
    @Subscribe
    fun onMediaSelectAddEvent(event: MediaSelectAdd) {
        // Only the first address in the event is used; any position other than 1 fills the back
        // slot.
        if (mTakePhotoPosition == 1) {
            mFrontUrl = event.url[0]
            showImage(mImgFace, event.url[0])
        } else {
            mBackUrl = event.url[0]
            showImage(mImgBack, event.url[0])
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
