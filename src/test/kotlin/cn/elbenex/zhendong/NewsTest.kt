package cn.elbenex.zhendong

import cn.elbenex.zhendong.ui.activity.news.GameDetailActivity
import cn.elbenex.zhendong.ui.activity.news.SearchNewsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/** J53, J54, J57, J58: news and events. */
@Config(qualifiers = "h1600dp")
class NewsTest : AppTest() {

    @Test
    fun searchKeepsTheKeywordThroughTheFiltersAndOpensAnEvent() { // J58
        login()
        val screen = start<SearchNewsActivity>()
        see { textsOf(R.id.mTvTitle).size == 4 }
        type(R.id.mEtSearch, "篮球")
        see { textsOf(R.id.mTvTitle) == listOf("社区篮球联赛开幕", "三人篮球公开赛") }
        click(R.id.mRlLeft)
        clickText("赛事")
        see { textsOf(R.id.mTvTitle) == listOf("三人篮球公开赛") }
        click(R.id.mRlRight)
        clickText("跑步")
        see { textsOf(R.id.mTvTitle).isEmpty() }
        click(R.id.mRlRight)
        clickText("篮球")
        see { textsOf(R.id.mTvTitle) == listOf("三人篮球公开赛") }
        assertEquals(listOf("报名成功"), textsOf(R.id.mBtnApplyNow))
        clickText("三人篮球公开赛")
        next<GameDetailActivity>(screen)
    }
}
