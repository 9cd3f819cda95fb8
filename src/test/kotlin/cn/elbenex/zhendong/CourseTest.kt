package cn.elbenex.zhendong

import android.support.design.widget.TabLayout
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import backend.int
import cn.elbenex.zhendong.ui.activity.course.MyCourseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J47 to J52: courses. */
class CourseTest : AppTest() {

    /** The shown TextView whose text is [text], in any window. */
    private fun textView(text: String): TextView =
        windows().reversed().firstNotNullOf { find(it) { v -> v is TextView && v.isShown && v.text.toString() == text } } as TextView

    private fun find(view: View, test: (View) -> Boolean): View? = if (test(view)) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    @Test
    fun myCoursesListsPublishedBoughtAndCollectedAndSwipeRelists() {
        login(50)
        val activity = start<MyCourseActivity>()
        until { texts().contains("核心力量训练") }
        assertTrue(texts().containsAll(listOf("已下架", "￥9.90", "投篮手型纠正", "免费", "已更新1期 | 已有1人收藏", "05:00")))
        textView("上架").let { (it.parent as View).performClick() }
        until { !texts().contains("已下架") }
        assertEquals(1, Backend.row("courses", 503).int("status"))
        activity.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(1)!!.select()
        until { texts().contains("瑜伽进阶体式") }
        activity.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(2)!!.select()
        until { texts().contains("零基础瑜伽入门") && !texts().contains("瑜伽进阶体式") }
    }
}
