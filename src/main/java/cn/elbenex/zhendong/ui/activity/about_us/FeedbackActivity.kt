/*
 * Collects a feedback title, a description and a list of images, then sends them to
 * FeedbackPresenter. The image grid is backed by a list of strings that ends in an "add_icon"
 * placeholder, and images selected elsewhere arrive as MediaSelectAdd events on EventBus. The
 * confirm button checks the inputs and builds the request map, and showSuccess closes the screen
 * once the presenter reports success.
 */
package cn.elbenex.zhendong.ui.activity.about_us

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.EditText

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.widgets.CommonShapeButton
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.MediaSelectAdd
import cn.elbenex.zhendong.presenter.FeedbackPresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerFeedbackComponent
import cn.elbenex.zhendong.presenter.view.FeedbackView
import cn.elbenex.zhendong.ui.adapter.AddImgRvAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 提交反馈
 */
class FeedbackActivity : BaseMvpActivity<FeedbackPresenter>(), FeedbackView {


    override fun getLayoutResId(): Int = R.layout.activity_feedback

    private lateinit var mAdapter: AddImgRvAdapter

    override fun injectComponent() {
        DaggerFeedbackComponent.builder()
                .activityComponent(mActivityComponent)
                .build().inject(this)
        mPresenter.setMView(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // Registration comes after initView, so the lateinit mAdapter already exists when an event
        // reaches onMediaSelectAddEvent.
        EventBus.getDefault().register(this)
    }

    override fun showSuccess() {
        showToast("反馈提交成功！")
        finish()
    }

    private fun initView() {
        val manager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.mRvImgs).layoutManager = manager
        // The list starts with only the placeholder, so an empty form shows just the add tile.
        val datas = mutableListOf("add_icon")
        mAdapter = AddImgRvAdapter(this, datas, manager, max = 8)
        findViewById<RecyclerView>(R.id.mRvImgs).adapter = mAdapter

        findViewById<CommonShapeButton>(R.id.mBtnConfirm).setOnClickListener {
            // The placeholder is dropped so that only image entries are sent, for example ["a",
            // "b", "add_icon"] becomes ["a", "b"].
            val list = mAdapter.data.filter { it != "add_icon" }
            when {
                // The title is checked before the content, so only the first failing message is
                // shown, and nothing is sent until both fields are filled.
                findViewById<EditText>(R.id.mEtTitle).isEmpty() -> showToast("反馈原因不能为空！")
                findViewById<EditText>(R.id.mEtContent).isEmpty() -> showToast("反馈说明不能为空！")
                else -> {
                    val map = hashMapOf<String, Any>("title" to findViewById<EditText>(R.id.mEtTitle).text.toString(),
                            "content" to findViewById<EditText>(R.id.mEtContent).text.toString(),
                            "images" to list)
                    mPresenter.confirm(map)
                }
            }

        }

    }

    /**
     * removeAt assumes the placeholder is the last item. For example, data ["a", "add_icon"] and
     * an event with ["b", "c"] end up as ["a", "b", "c", "add_icon"].
     */
    @Subscribe
    fun onMediaSelectAddEvent(event: MediaSelectAdd) {
        // Drop the trailing "add" placeholder, then append the new images followed by a fresh placeholder
        mAdapter.data.removeAt(mAdapter.itemCount - 1)
        // The placeholder is added to the event's own list, so that list is changed too.
        event.url.add("add_icon")
        mAdapter.addData(event.url)

    }

    override fun onDestroy() {
        // Unregistering here stops events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


}
