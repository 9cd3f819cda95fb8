/*
 * Shows a user's profile read-only. Once the activity is created, it reads the UserInfo parcel
 * stored under the "user" argument and copies its fields into text views. It turns the numeric
 * gender and emotion codes into labels and fills a tag flow layout with one inflated TextView per
 * tag. The arguments must hold that parcel before this runs.
 */
package cn.elbenex.zhendong.ui.fragment.personal_info

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.elbenex.baselibrary.ui.fragment.BaseFragment
import cn.elbenex.baselibrary.widgets.flowlayout.FlowLayout
import cn.elbenex.baselibrary.widgets.flowlayout.TagAdapter
import cn.elbenex.baselibrary.widgets.flowlayout.TagFlowLayout
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.UserInfo
import kotlinx.android.synthetic.main.fragment_personal_user_info.*

class UserInfoFragment : BaseFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        val info: UserInfo = arguments!!.getParcelable("user")
        mTvName.text = info.nickname
        mTvBirthday.text = info.birthday
        // Code 1 and 2 get their own labels; any other value, such as 0, falls to the unset label.
        mTvSex.text = when (info.gender) {
            1 -> "男"
            2 -> "女"
            else -> "未设置"
        }
        // The unit is appended as fixed text, hence the SetTextI18n suppression; a tall of 175
        // shows "175 cm".
        mTvHeight.text = "${info.tall} cm"
        mTvWeight.text = "${info.weight} kg"
        mTvSign.text = info.motto
        mTvEmotionalState.text = when (info.emotion) {
            1 -> "单身"
            2 -> "热恋"
            else -> "保密"
        }

        // Null tags become an empty list, so the layout shows no tags.
        val list = info.tags ?: arrayListOf()
        val adapter = object : TagAdapter<String>(list) {
            // The view is inflated with attachToRoot false, leaving the flow layout to add it
            // itself.
            override fun getView(parent: FlowLayout?, position: Int, t: String): View =
                (LayoutInflater.from(this@UserInfoFragment.mContext).inflate(
                    R.layout.item_stadium_detail_label, parent, false
                ) as TextView).apply {
                    text = t
                }
        }
        mTagFlowLayout.adapter = adapter
    }

    // This layout supplies the synthetic views that initView writes to.
    override fun getLayoutResId(): Int = R.layout.fragment_personal_user_info
}
