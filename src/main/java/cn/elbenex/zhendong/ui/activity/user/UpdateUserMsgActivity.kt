/*
 * Lets the signed-in user edit their profile and save it through the presenter. initView fills the
 * views from the user cached in UserUtil, and popups and other screens then change the shown text.
 * The save button reads those texts back into a map, so labels such as "男" and suffixes such as
 * "cm" must match what the save handler parses. Picked image URLs and edited tags come back over
 * EventBus, which is registered in onCreate and unregistered in onDestroy. After a successful save
 * the screen restarts itself without animation.
 */
package cn.elbenex.zhendong.ui.activity.user

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.flowlayout.FlowLayout
import cn.elbenex.baselibrary.widgets.flowlayout.TagAdapter
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.MediaSelectAdd
import cn.elbenex.zhendong.data.event.UpdateUserTagEvent
import cn.elbenex.zhendong.presenter.UpdateUserMsgPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerUpdateUserMsgComponent
import cn.elbenex.zhendong.presenter.view.UpdateUserMsgView
import cn.elbenex.zhendong.ui.activity.UploadMediaByAlbumActivity
import cn.elbenex.zhendong.utils.showImage
import cn.elbenex.zhendong.utils.showRoundImage
import cn.elbenex.zhendong.widgets.popwin.SelectTextPopupWin
import cn.elbenex.zhendong.widgets.popwin.SelectTimeYMDPopupWin
import cn.elbenex.zhendong.widgets.popwin.ShowInputPopupWin
import kotlinx.android.synthetic.main.activity_update_user_msg.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class UpdateUserMsgActivity :
    BaseMvpActivity<UpdateUserMsgPresenter>(),
    UpdateUserMsgView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes after this request, and events posted before it are not delivered to
        // this screen.
        mPresenter.getUserMsg()
        EventBus.getDefault().register(this)
    }

    override fun getLayoutResId() = R.layout.activity_update_user_msg

    override fun injectComponent() {
        DaggerUpdateUserMsgComponent.builder()
            .activityComponent(mActivityComponent)
            .build()
            .inject(this)
        // The presenter gets this view after injection so that its callbacks, such as
        // confirmSuccess, reach this activity.
        mPresenter.mView = this
    }

    override fun confirmSuccess() {
        showToast("修改成功")
        // Starting a new instance and finishing this one, with no transition animation, reloads
        // the screen so that initView runs again from UserUtil.
        startActivity<UpdateUserMsgActivity>()
        finish()
        overridePendingTransition(0, 0)
    }

    private lateinit var mTagAdapter: TagAdapter<String>
    // 1 = avatar is being changed, 2 = background image
    private var mUpdateImgPosition = 1
    /**
     * Avatar URL sent on save. It starts as the cached value and changes only when a picked image
     * arrives for position 1.
     */
    private var mImgHeadUrl: String = ""
    /**
     * Background URL sent on save, replaced only by a picked image while mUpdateImgPosition is 2.
     */
    private var mImgBgUrl: String = ""

    override fun initView() {
        // The !! means the screen needs a cached user; without one, initView throws.
        UserUtil.getUser()!!.let {
            mImgHeadUrl = it.avatar
            mImgBgUrl = it.background_image
            showRoundImage(mImgHead, it.avatar)
            showImage(mImgUserBg, it.background_image)
            mTvName.text = it.nickname
            mTvBirthday.text = it.birthday
            // The save handler maps these labels back, so "未设置" is saved as gender 0.
            mTvSex.text = when (it.gender) {
                1 -> "男"
                2 -> "女"
                else -> "未设置"
            }
            mTvHeight.text = "${it.tall}cm"
            mTvWeight.text = "${it.weight}kg"

            mTvSign.text = it.motto
            // Any code other than 1 or 2 shows "保密", which saves as 0, so an unknown emotion code
            // is sent back as 0.
            mTvEmotionalState.text = when (it.emotion) {
                1 -> "单身"
                2 -> "热恋"
                else -> "保密"
            }
            // Null tags give an empty adapter. Its list is what save sends and what the tag editor
            // receives.
            mTagAdapter = object : TagAdapter<String>(it.tags ?: ArrayList()) {
                override fun getView(parent: FlowLayout?, position: Int, t: String): View {
                    return (LayoutInflater.from(this@UpdateUserMsgActivity)
                        .inflate(R.layout.item_stadium_detail_label, parent, false) as TextView).apply {
                        text = t
                    }
                }
            }
            mTagFlowLayout.adapter = mTagAdapter
        }
        setListener()
    }

    @SuppressLint("SetTextI18n")
    private fun setListener() {

        mTvSave.setOnClickListener {
            val map = HashMap<String, Any>()
            map["nickname"] = mTvName.text.toString()
            map["avatar"] = mImgHeadUrl
            // Example: "男" becomes 1, "女" becomes 2, and any other text, including "未设置", becomes
            // 0.
            map["gender"] = when (mTvSex.text.toString()) {
                "男" -> 1
                "女" -> 2
                else -> 0
            }
            // Any text other than "单身" or "保密" saves as 2; the popup's only other choice is "热恋".
            map["emotion"] = when (mTvEmotionalState.text.toString()) {
                "单身" -> 1
                "保密" -> 0
                else -> 2
            }
            map["birthday"] = mTvBirthday.text.toString()
            map["nickname"] = mTvName.text.toString()
            map["background_image"] = mImgBgUrl
            map["tags"] = mTagAdapter.getTagDatas()
            map["motto"] = mTvSign.text.toString()
            // Example: "175cm" is sent as the string "175", not a number.
            map["tall"] = mTvHeight.text.toString().replace("cm", "")
            map["weight"] = mTvWeight.text.toString().replace("kg", "")

            mPresenter.confirm(map)
        }

        mImgHead.setOnClickListener {
            // Set before the picker opens so that onMediaSelectAddEvent knows which image the
            // returned URL replaces.
            mUpdateImgPosition = 1
            val intent = Intent(this@UpdateUserMsgActivity, UploadMediaByAlbumActivity::class.java)
            intent.putExtra("count", 1)
            intent.putExtra("is_pic", true)
            startActivity(intent)
        }
        mBtnChangeBg.setOnClickListener {
            mUpdateImgPosition = 2
            val intent = Intent(this@UpdateUserMsgActivity, UploadMediaByAlbumActivity::class.java)
            intent.putExtra("count", 1)
            intent.putExtra("is_pic", true)
            startActivity(intent)
        }
        mFlName.setOnClickListener {
            XPopup.Builder(this)
                .asCustom(
                    ShowInputPopupWin(
                        mTvName.text.toString(),
                        "输入昵称", "修改昵称", this, false
                    ) {
                        mTvName.text = it
                    }).show()
        }
        mFlHeight.setOnClickListener {
            XPopup.Builder(this)
                .asCustom(
                    ShowInputPopupWin(
                        mTvHeight.text.toString(),
                        "输入身高", "修改身高", this, true
                    ) {
                        // The popup is prefilled with suffixed text. For example, "180cm" loses
                        // its c and m, giving "180", and is shown as "180cm", so the suffix is
                        // never doubled. Every c and m is removed, not only the trailing ones.
                        mTvHeight.text = "${it.replace("c", "").replace("m", "")}cm"
                    }).show()
        }
        mFlWeight.setOnClickListener {
            XPopup.Builder(this)
                .asCustom(
                    ShowInputPopupWin(
                        mTvWeight.text.toString(),
                        "输入体重", "修改体重", this, true
                    ) {
                        // Same approach as height: "65kg" becomes "65" and is shown as "65kg".
                        mTvWeight.text = "${it.replace("k", "").replace("g", "")}kg"
                    }).show()
        }
        mFlSign.setOnClickListener {
            XPopup.Builder(this)
                .asCustom(
                    ShowInputPopupWin(
                        mTvSign.text.toString(),
                        "输入个性签名", "修改个性签名", this, false
                    ) {
                        mTvSign.text = it
                    }).show()
        }
        mLlTag.setOnClickListener {
            val it = Intent(this, UpdateUserTagActivity::class.java)
            // Passes a copy of the current tags. The edited list comes back through
            // UpdateUserTagEvent, not as an activity result.
            it.putStringArrayListExtra("tags", ArrayList(mTagAdapter.getTagDatas()))
            startActivity(it)
        }
        mFlBirthday.setOnClickListener {
            XPopup.Builder(this@UpdateUserMsgActivity)
                .asCustom(
                    SelectTimeYMDPopupWin(
                        this
                    ) {
                        // The popup's text is stored as is and sent unchanged as the birthday on
                        // save.
                        mTvBirthday.text = it
                    }
                ).show()
        }
        mFlSex.setOnClickListener {
            val list = ArrayList<String>()
            list.add("男")
            list.add("女")
            XPopup.Builder(this@UpdateUserMsgActivity).asCustom(
                SelectTextPopupWin(
                    this,
                    list
                ) {
                    mTvSex.text = it
                }
            ).show()
        }
        mFlEmotionalState.setOnClickListener {
            val list = ArrayList<String>()
            list.add("保密")
            list.add("单身")
            list.add("热恋")
            XPopup.Builder(this@UpdateUserMsgActivity).asCustom(
                SelectTextPopupWin(
                    this,
                    list
                ) {
                    mTvEmotionalState.text = it
                }
            ).show()
        }
    }

    @Subscribe
    fun onUpdateTagEvent(event: UpdateUserTagEvent) {
        // Replaces both the shown tags and the list that save reads.
        mTagAdapter.reSetData(event.tags)
    }

    override fun onDestroy() {
        // Unregistering stops events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this)
        super .onDestroy()
    }

    @Subscribe
    fun onMediaSelectAddEvent(event: MediaSelectAdd) {
        // Only the first URL is used, matching the picker's count of 1. An empty url list would
        // make [0] throw.
        if (mUpdateImgPosition == 1) {
            mImgHeadUrl = event.url[0]
            showRoundImage(mImgHead, mImgHeadUrl)
        } else {
            mImgBgUrl = event.url[0]
            showImage(mImgUserBg, mImgBgUrl)
        }
    }
}
