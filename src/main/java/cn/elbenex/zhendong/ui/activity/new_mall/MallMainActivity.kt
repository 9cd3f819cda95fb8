/*
 * Runs a mall screen with four pages. A bottom tab strip switches among four fragments that all
 * sit in one container. initFragment adds the fragments once and records them in mStack, in the
 * same order as the tabs. changeFragment then shows the chosen one and hides the rest. onCreate
 * must call initFragment before initView, because initView at once reads mStack. A
 * ChangeToCarPageEvent from EventBus selects tab 2.
 */
package cn.elbenex.zhendong.ui.activity.new_mall

import android.os.Bundle
import android.support.v4.app.Fragment

import cn.elbenex.baselibrary.ui.activity.BaseActivity
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.event.ChangeToCarPageEvent
import cn.elbenex.zhendong.ui.fragment.new_mall.MallCarFragment
import cn.elbenex.zhendong.ui.fragment.new_mall.MallCategoryFragment
import cn.elbenex.zhendong.ui.fragment.new_mall.MallHomeFragment
import cn.elbenex.zhendong.ui.fragment.new_mall.MallOrderFragment
import cn.elbenex.zhendong.widgets.MallTab

import java.util.Stack

import me.majiajie.pagerbottomtabstrip.NavigationController
import me.majiajie.pagerbottomtabstrip.PageNavigationView
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MallMainActivity : BaseActivity() {

    private lateinit var mNavigationController: NavigationController

    /**
     * The position in this stack is the tab index, so its order must match the addItem order in
     * initView.
     */
    private val mStack = Stack<Fragment>()

    override fun getLayoutResId(): Int = R.layout.activity_mall_main

    private val mMallHomeFragment by lazy { MallHomeFragment() }
    private val mMallCategoryFragment by lazy { MallCategoryFragment() }
    private val mMallCarFragment by lazy { MallCarFragment() }
    private val mMallOrderFragment by lazy { MallOrderFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragment()
        initView()
        EventBus.getDefault().register(this)
    }

    private fun initView() {
        // Items are added in the same order as the fragments in mStack, which gives them indices 0
        // to 3.
        mNavigationController = findViewById<PageNavigationView>(R.id.mTab).custom()
                .addItem(newItem(R.drawable.ic_mall_home_nor, R.drawable.ic_mall_home_sel, "首页"))
                .addItem(newItem(R.drawable.ic_mall_category_nor, R.drawable.ic_mall_category_sel, "分类"))
                .addItem(newItem(R.drawable.ic_mall_car_nor, R.drawable.ic_mall_car_sel, "购物车"))
                .addItem(newItem(R.drawable.ic_mall_order_nor, R.drawable.ic_mall_order_sel, "订单"))
                .build()

        mNavigationController.addSimpleTabItemSelectedListener(object : SimpleTabItemSelectedListener {
            override fun onSelected(index: Int, oldIndex: Int) {
                changeFragment(index)
            }
        })

        // Shows the home page directly so that the four newly added fragments don't all stay
        // visible on top of each other.
        changeFragment(0)
    }

    private fun initFragment() {
        // Fragments restored after recreation are removed at once, before they make their views
        // and requests, so only the new ones below are shown.
        supportFragmentManager.beginTransaction().apply {
            for (fragment in supportFragmentManager.fragments) {
                if (fragment.id == R.id.mFragment) remove(fragment)
            }
        }.commitNow()
        // This commit is not run at once. The hide/show transaction from changeFragment(0) is
        // queued after it, so it still finds the fragments added.
        supportFragmentManager.beginTransaction().run {
            add(R.id.mFragment, mMallHomeFragment)
            add(R.id.mFragment, mMallCategoryFragment)
            add(R.id.mFragment, mMallCarFragment)
            add(R.id.mFragment, mMallOrderFragment)
            commit()
        }

        mStack.add(mMallHomeFragment)
        mStack.add(mMallCategoryFragment)
        mStack.add(mMallCarFragment)
        mStack.add(mMallOrderFragment)
    }

    private fun changeFragment(position: Int) {
        supportFragmentManager.beginTransaction().run {
            // All four pages are hidden and one is shown in a single transaction. A position
            // outside 0 to 3 throws in mStack's get.
            mStack.forEach { hide(it) }
            show(mStack[position])
            commit()
        }
    }

    private fun newItem(drawable: Int, checkedDrawable: Int, text: String): BaseTabItem {
        val tab = MallTab(this)
        tab.initialize(drawable, checkedDrawable, text)
        return tab
    }

    @Subscribe
    fun changeToCarPageEvent(event: ChangeToCarPageEvent) {
        // Index 2 is the third item added in initView, whose page is mMallCarFragment.
        mNavigationController.setSelect(2)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the register call in onCreate, so the bus doesn't keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

}
