/*
 * Creates a new course or edits an existing one, depending on the "type" intent extra. onCreate
 * asks the presenter for course types, and the presenter's setCourseTypes callback builds the
 * whole form, so the form appears only after the types arrive. Images picked in
 * UploadMediaByAlbumActivity come back as MediaSelectAdd events on EventBus, and
 * mSelectImgPosition decides whether each pick goes to the cover grid or to a content item. On
 * submit the form is checked and packed into a map, which goes to presenter.update when editing or
 * on to NewCatalogActivity when creating. The activity closes when an UpdateCourseSuccessEvent is
 * posted.
 */
package cn.elbenex.zhendong.ui.activity.course

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.os.Vibrator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.elbenex.baselibrary.ext.isEmpty
import cn.elbenex.baselibrary.ext.setVisiable
import cn.elbenex.baselibrary.ui.activity.BaseMvpActivity
import cn.elbenex.baselibrary.ui.adapter.BaseRvAdapter
import cn.elbenex.baselibrary.widgets.CommonShapeButton
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.Course
import cn.elbenex.zhendong.data.entity.CourseDetail
import cn.elbenex.zhendong.data.entity.ImageAndTextContent
import cn.elbenex.zhendong.data.entity.MediaSelectAdd
import cn.elbenex.zhendong.data.event.UpdateCourseSuccessEvent
import cn.elbenex.zhendong.presenter.NewCoursePresenter
import cn.elbenex.zhendong.presenter.compoent.DaggerNewCourseComponent
import cn.elbenex.zhendong.presenter.view.NewCourseView
import cn.elbenex.zhendong.ui.activity.UploadMediaByAlbumActivity
import cn.elbenex.zhendong.ui.adapter.AddImgRvAdapter
import cn.elbenex.zhendong.ui.adapter.ImageAndTextContentAddAdapter
import cn.elbenex.zhendong.widgets.popwin.SelectCoursePricePopupWin
import cn.elbenex.zhendong.widgets.popwin.SelectCourseTypePopwin
import cn.elbenex.zhendong.widgets.popwin.SelectTextOrImagePopupWin
import cn.elbenex.zhendong.widgets.sort.SortItem

import com.kyleduo.switchbutton.SwitchButton
import com.transitionseverywhere.AutoTransition
import com.transitionseverywhere.TransitionManager
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener

import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class NewCourseActivity : BaseMvpActivity<NewCoursePresenter>(), NewCourseView {
    private lateinit var mRvCover: RecyclerView
    private lateinit var mImgAdapter: AddImgRvAdapter
    private lateinit var mSwitch: SwitchButton
    private lateinit var mRlValue: RelativeLayout
    lateinit var mBtnValue: CommonShapeButton
    lateinit var mTvValueHint: TextView
    private lateinit var mEtIntroduce: EditText
    lateinit var mTvCourseType: TextView
    /**
     * Set to -1 while no type is chosen, which blocks submit; it is set from the type popup, or
     * from the existing detail when editing.
     */
    var mCourseTypeId = -1

    lateinit var mCourseAdapter: ImageAndTextContentAddAdapter
    private var mType = 1 // 1:新建   2：修改
    private lateinit var mDetail: CourseDetail
    private lateinit var mEtTitle: EditText

    /**
     * A value of -1 makes the next picked image append to the cover grid; any other value is an
     * index into mCourseAdapter.data whose image gets replaced.
     */
    private var mSelectImgPosition = -1

    lateinit var mTypeList: List<SortItem>

    override fun getLayoutResId() = R.layout.activity_new_course

    /**
     * The form is built here rather than in onCreate, so mTypeList is already set when initHead
     * looks up the detail's type and when the type popup opens.
     */
    override fun setCourseTypes(list: List<SortItem>) {
        mTypeList = list
        initView()
    }

    override fun injectComponent() {
        DaggerNewCourseComponent.builder().activityComponent(mActivityComponent)
                .build().inject(this)
        // The presenter's view reference is assigned by hand after injection, before any presenter
        // call.
        mPresenter.mView = this
    }

    /**
     * In edit mode this shows a toast and finishes. In both modes it posts the event, which this
     * activity also receives through onUpdateCourseSuccessEvent, so the screen closes either way.
     */
    override fun publishSuccess(course: Course?) {
        if (mType != 1) {
            showToast("修改成功！")
            finish()
        }
        EventBus.getDefault().post(UpdateCourseSuccessEvent())
    }

    /**
     * Closes this screen whenever an UpdateCourseSuccessEvent is posted on the default bus, no
     * matter who posts it.
     */
    @Subscribe
    fun onUpdateCourseSuccessEvent(event: UpdateCourseSuccessEvent) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        // Registered after initData, and unregistered in onDestroy.
        EventBus.getDefault().register(this)
    }

    private fun initData() {
        mPresenter.getCourseTypes()
        // The value defaults to 1 (create) when the extra is absent.
        mType = intent.getIntExtra("type", 1)
        if (mType != 1) {
            // mDetail is only initialized in edit mode, so every read of it below is guarded by
            // mType != 1.
            mDetail = intent.getParcelableExtra<Parcelable>("data") as CourseDetail
        }
    }

    /**
     * Stays empty until a price is picked from the popup or loaded from an existing paid course;
     * submit checks it when the switch is on.
     */
    var mValue = ""
    private fun initView() {
        // Edit mode starts with the detail's introduce list, or with an empty list when that is
        // null.
        mCourseAdapter = ImageAndTextContentAddAdapter(this, (if (mType == 1) ArrayList<ImageAndTextContent>() else mDetail.introduce
                ?: ArrayList<ImageAndTextContent>()))
        mCourseAdapter.setOnRecyclerViewItemChildClickListener(object : BaseRvAdapter.OnRecyclerViewItemChildClickListener {
            override fun onItemChildClick(adapter: BaseRvAdapter<Any>?, view: View?, position: Int) {
                // Subtracts one for the header view, the same offset used in onItemMove, to get
                // the data index later used by onMediaSelectAddEvent.
                mSelectImgPosition = position - 1
                startActivity<UploadMediaByAlbumActivity>("count" to 1, "is_pic" to true)
            }
        })
        // run returns the inflated footer, so its buttons can be wired up after the list is set
        // up.
        val footer = findViewById<SwipeRecyclerView>(R.id.mRvCourse).run {
            layoutManager = LinearLayoutManager(this@NewCourseActivity)
            val head = View.inflate(this@NewCourseActivity, R.layout.layout_new_course_head, null)
            initHead(head)
            addHeaderView(head)
            val footer = View.inflate(this@NewCourseActivity, R.layout.layout_new_course_footer, null)
            addFooterView(footer)
            adapter = mCourseAdapter
            mCourseAdapter.setOnRecyclerViewItemLongClickListener(object : BaseRvAdapter.OnRecyclerViewItemLongClickListener{
                override fun onItemLongClick(view: View?, position: Int) {
                    (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(50)
                    // Dragging is turned on only after a long press, and the state listener turns
                    // it off again, so normal scrolling and taps don't start a drag.
                    findViewById<SwipeRecyclerView>(R.id.mRvCourse).isLongPressDragEnabled = true
                }
            })
            setOnItemStateChangedListener(object : OnItemStateChangedListener {
                override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, state: Int) {
                    // drag ended: turn long-press dragging off again
                    if (state == 0) {
                        findViewById<SwipeRecyclerView>(R.id.mRvCourse).isLongPressDragEnabled = false
                    }
                }
            })
            setOnItemMoveListener(object : OnItemMoveListener{
                override fun onItemMove(srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder): Boolean {
                    // Adapter positions count the header at 0, so one is subtracted. Dropping onto
                    // the header gives to = -1, and onto the footer gives to = itemCount; both are
                    // refused, so items only move among themselves.
                    val from = srcHolder.adapterPosition - 1
                    val to = targetHolder.adapterPosition - 1
                    if(to == -1 || to == mCourseAdapter.itemCount){
                        return false
                    }

                    // Each step of a drag swaps the two neighbouring items, so a long drag turns
                    // into a series of one-place swaps.
                    Collections.swap(mCourseAdapter.data, from, to)
                    mCourseAdapter.notifyItemMoved(from, to)
                    return true
                }
                override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder?) { }
            })
            footer
        }
        // The popup's result becomes a new content item with an empty first field, added at the
        // end of the list.
        footer.findViewById<RelativeLayout>(R.id.mRlAddContent).setOnClickListener {
            val popwin = SelectTextOrImagePopupWin(this@NewCourseActivity, {
                mCourseAdapter.add(ImageAndTextContent("", it))
            })
            XPopup.Builder(this@NewCourseActivity).asCustom(popwin).show()
        }
        footer.findViewById<CommonShapeButton>(R.id.mBtnNext).run {
            text = if (mType == 1) "下一步" else "确定修改"
            setOnClickListener {
                // Builds the cover URL list without the "add_icon" placeholder that is always kept
                // last in the grid.
                val list = ArrayList<String>()
                mImgAdapter.data.forEach {
                    if (it != "add_icon") {
                        list.add(it)
                    }
                }
                // The checks run in a fixed order and only the first failing one is shown as a
                // toast.
                if (mEtTitle.isEmpty()) {
                    toast("标题不能为空！")
                } else if (mEtIntroduce.isEmpty()) {
                    toast("课程介绍不能为空！")
                } else if (list.isEmpty()) {
                    toast("请先上传课程封面！")
                } else if (mCourseTypeId == -1) {
                    toast("请先选择课程类型")
                } else if (mSwitch.isChecked && mValue.isEmpty()) {
                    toast("请选择收费金额")
                } else if (mCourseAdapter.data.isEmpty()) {
                    toast("请添加课程详情！")
                } else {
                    val hashMap = HashMap<String, Any>()
                    // The inner put of "is_price" runs before the outer put of "price". A paid
                    // course gives is_price 1 with mValue as the price; a free one gives is_price
                    // 2 with price "0.0".
                    hashMap.put("price", if (mSwitch.isChecked){
                        hashMap.put("is_price", 1)
                        mValue
                    } else {
                        hashMap.put("is_price", 2)
                        "0.0"
                    })
                    hashMap.put("cover", list)
                    hashMap.put("title", mEtTitle.text.toString())
                    hashMap.put("desc", mEtIntroduce.text.toString())
                    hashMap.put("type_id", mCourseTypeId)
                    // Each content item is sent as a plain map of its image, desc, height and
                    // showImg flag.
                    hashMap.put("introduce", mCourseAdapter.data.map { mapOf("image" to it.image, "desc" to it.desc, "height" to it.height, "showImg" to it.isShowImg) })

                    // Edit mode adds the course id and saves right away; create mode passes the
                    // map on to NewCatalogActivity as the first step.
                    if (mType != 1) {
                        hashMap.put("id", mDetail.id)
                        mPresenter.update(hashMap)
                    } else {
                        startActivity<NewCatalogActivity>("course" to hashMap, "isFirstNew" to true)
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initHead(head: View) {
        mRvCover = head.findViewById(R.id.mRvCover)
        val layoutManager = GridLayoutManager(this, 4)
        mRvCover.layoutManager = layoutManager
        // In edit mode this is the detail's own cover list (no copy is made), so adding the
        // placeholder changes that list too.
        var data:MutableList<String> = if (mType == 1) ArrayList() else mDetail.cover?: ArrayList()
        data.add("add_icon")
        mImgAdapter = AddImgRvAdapter(this, data, layoutManager, 2)
        mRvCover.adapter = mImgAdapter
        mImgAdapter.setOnRecyclerViewItemChildClickListener(object : BaseRvAdapter.OnRecyclerViewItemChildClickListener {
            override fun onItemChildClick(adapter: BaseRvAdapter<Any>?, view: View?, position: Int) {
                if (mImgAdapter.getItem(position) == "add_icon") {
                    mSelectImgPosition = -1
                    // The item count includes the placeholder, so 10 items means 9 real images and
                    // further picks are refused.
                    if (mImgAdapter.itemCount - 1 == 9) {
                        Toast.makeText(this@NewCourseActivity, "最多只能选取9张图片", Toast.LENGTH_SHORT).show()
                    } else {
                        startActivity<UploadMediaByAlbumActivity>("count" to 1, "is_pic" to true,
                                "is_need_cut" to true)
                    }
                }
            }
        })

        mRlValue = head.findViewById(R.id.mRlValue)
        mBtnValue = head.findViewById(R.id.mBtnValue)
        mSwitch = head.findViewById(R.id.mSwitch)
        mSwitch.setOnCheckedChangeListener { _, isChecked ->
            TransitionManager.beginDelayedTransition(head as ViewGroup, AutoTransition())
            mRlValue.setVisiable(isChecked)
        }
        mEtTitle = head.findViewById(R.id.mEtTitle)
        mTvValueHint = head.findViewById(R.id.mTvValueHint)
        mEtIntroduce = head.findViewById(R.id.mEtIntroduce)
        mTvCourseType = head.findViewById(R.id.mTvCourseType)
        mRlValue.setOnClickListener {
            XPopup.Builder(this@NewCourseActivity).asCustom(SelectCoursePricePopupWin(this@NewCourseActivity, {
                // The chosen price is kept as a string for the request map, and the hint is
                // swapped for the button that shows it.
                mValue = it.toString()
                mTvValueHint.setVisiable(false)
                mBtnValue.setVisiable(true)
                mBtnValue.text = "￥$it"
            })).show()
        }

        head.findViewById<FrameLayout>(R.id.mFlCourseType).setOnClickListener {
            XPopup.Builder(this@NewCourseActivity).asCustom(SelectCourseTypePopwin(this@NewCourseActivity, mTypeList, {
                mTvCourseType.text = it.name
                mCourseTypeId = it.id
            })).show()
        }

        if (mType != 1) {
            mEtTitle.setText(mDetail.title)
            mEtIntroduce.setText(mDetail.desc)
            // If the detail's type_id is not in mTypeList, the type stays unset (-1) and submit is
            // blocked until the user picks one.
            mTypeList.firstOrNull { it.id == mDetail.type_id }?.run {
                mTvCourseType.text = name
                mCourseTypeId = id
            }

            // Only a non-empty price that isn't "0" or "0.00" and whose number isn't zero counts
            // as paid. For example, "19.90" restores paid mode, while "0.00" leaves the switch
            // off.
            if ((mDetail.price.isNotEmpty()) && mDetail.price != "0"
                    && mDetail.price != "0.00" && mDetail.price.toDouble() != 0.0) {
                mValue = mDetail.price
                mTvValueHint.setVisiable(false)
                mBtnValue.setVisiable(true)
                mBtnValue.text = "￥$mValue"
                mSwitch.setCheckedImmediately(true)
                // The switch is locked for a course that is already paid, so an edit can't turn it
                // into a free one.
                mSwitch.isEnabled = false
            } else {
                mSwitch.setCheckedImmediately(false)
            }
        }
    }

    @Subscribe
    fun onMediaSelectAddEvent(event: MediaSelectAdd) {
        // An append to the cover grid removes the trailing placeholder, then adds the new URLs
        // with "add_icon" put back at the end, so the placeholder stays last.
        if (mSelectImgPosition == -1) {
            mImgAdapter.data.removeAt(mImgAdapter.itemCount - 1)
            event.url.add("add_icon")
            mImgAdapter.addData(event.url)
        } else {
            // Replaces the image of the content item chosen earlier with the first returned URL
            // and redraws only that row.
            val imageAndTextContent = mCourseAdapter.getItem(mSelectImgPosition)
            imageAndTextContent.setImage(event.url[0])
            mCourseAdapter.notifyItemChanged(mSelectImgPosition)
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no further events reach this finished activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
