/*
 * Runs a lucky-draw grid in which a highlight circles eight prize cells and slows to a stop on a
 * chosen prize. Tapping the centre calls startGame, whose worker thread posts one highlight step
 * at a time to the UI thread and sleeps between steps for getInterruptTime milliseconds. tryToStop
 * or forceStop picks the target cell and raises the stop flag. The loop ends once the delay is
 * back at its default and the highlight is on that target, and then it calls onAnimationEnd. A
 * second thread, running while the view is attached, swaps the frame background.
 */
package cn.elbenex.zhendong.widgets.lucky_draw

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import cn.elbenex.baselibrary.widgets.xpopup.XPopup
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.entity.LuckyDrawItem
import cn.elbenex.zhendong.widgets.popwin.ShowLuckyDrawItemPopupWin

class LuckyDrawBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var gameRunning: Boolean = false
    private var isMarqueeRunning: Boolean = false
    private var isTryToStop: Boolean = false
    /**
     * Position in this array is the highlight path. The highlight moves from i to i+1 and wraps
     * from 7 to 0, and setData and tryToStop use the same indices.
     */
    private val itemViewArr = arrayOfNulls<LuckyDrawBoxItem>(8)
    private var currentIndex: Int = 0
    /**
     * Counts highlight steps. Starting at 18 makes currentTotal / 8 positive from the first step,
     * so the spin speeds up at once.
     */
    private var currentTotal = 18
    private val DEFAULT_SPEED = 200
    private val MIN_SPEED = 80
    private var currentSpeed = DEFAULT_SPEED
    /**
     * The cell index the highlight must land on, set by tryToStop or forceStop.
     */
    private var stayIndex: Int = 0
    private var mListener: LuckyMonkeyAnimationListener? = null
    private var bgChangeSign = true // 边框背景变化标识

    init {
        inflate(context, R.layout.layout_lucky_draw_box, this)
        itemViewArr[0] = findViewById(R.id.item1)
        itemViewArr[1] = findViewById(R.id.item2)
        itemViewArr[2] = findViewById(R.id.item3)
        itemViewArr[3] = findViewById(R.id.item6)
        itemViewArr[4] = findViewById(R.id.item9)
        itemViewArr[5] = findViewById(R.id.item8)
        itemViewArr[6] = findViewById(R.id.item7)
        itemViewArr[7] = findViewById(R.id.item4)
        setBackgroundResource(R.drawable.ic_lucky_draw_box1)
        findViewById<FrameLayout>(R.id.item5).setOnClickListener {
            // A draw needs permission from setMCanStart, and a press while a spin is running is
            // ignored. onStart fires one second after the spin begins.
            if (mCanStart) {
                if (!gameRunning) {
                    startGame()
                    postDelayed({
                        mListener?.onStart()
                    }, 1000)
                }
            } else {
                Toast.makeText(context, "抽奖次数已用完", Toast.LENGTH_SHORT).show()
            }
        }
        itemViewArr.forEach { item ->
            item?.setOnClickListener { view ->
                val builder = XPopup.Builder(context)
                val data = (view as LuckyDrawBoxItem).getData()
                val showLuckyDrawItemPopupWin = ShowLuckyDrawItemPopupWin(context, data)
                builder.asCustom(showLuckyDrawItemPopupWin).show()
            }
        }
    }

    fun setData(list: List<LuckyDrawItem>) {
        // List index i fills ring position i, so the list may hold at most eight items. With fewer
        // items, the later cells keep their old data.
        list.forEachIndexed { i, item ->
            itemViewArr[i]!!.setData(item)
        }
    }

    /**
     * 停止跑马灯
     */
    private fun stopMarquee() {
        isMarqueeRunning = false
        gameRunning = false
        isTryToStop = false
    }

    /**
     * 开启边框背景自动变换的线程
     */
    private fun startMarquee() {
        isMarqueeRunning = true
        // Each pass sleeps 300 ms, then posts a swap between the two frame drawables, so the frame
        // alternates while isMarqueeRunning is true. After the flag clears, the loop ends
        // following its current sleep.
        object : Thread() {
            override fun run() {
                while (isMarqueeRunning) {
                    try {
                        sleep(300)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    post {
                        if (bgChangeSign) {
                            setBackgroundResource(R.drawable.ic_lucky_draw_box1)
                        } else {
                            setBackgroundResource(R.drawable.ic_lucky_draw_box2)
                        }
                        bgChangeSign = !bgChangeSign
                    }
                }
            }
        }.start()
    }

    /**
     * Called by the spin thread once per step to get the next delay in ms. Spinning up from 200,
     * step 19 gives 100 and step 20 gives 80, and it then stays at MIN_SPEED. After tryToStop,
     * each step adds 20, so 80 climbs back to 200 in six steps and is capped there.
     */
    internal fun getInterruptTime(): Int {
        currentTotal++
        if (isTryToStop) {
            currentSpeed += 20
            if (currentSpeed > DEFAULT_SPEED) {
                currentSpeed = DEFAULT_SPEED
            }
        } else {
            val circle = currentTotal / itemViewArr.size
            if (circle > 0) {
                currentSpeed -= 100
            }
            if (currentSpeed < MIN_SPEED) {
                currentSpeed = MIN_SPEED
            }
        }
        return currentSpeed
    }

    private var mCanStart: Boolean = false

    fun setMCanStart(canStart: Boolean) { mCanStart = canStart }

    /**
     * 开启抽奖轮盘
     */
    internal fun startGame() {
        gameRunning = true
        isTryToStop = false
        currentSpeed = DEFAULT_SPEED
        currentTotal = 18
        object : Thread() {
            override fun run() {
                while (gameRunning) {
                    post {
                        // The spin ends only when three things hold: a stop was requested, the
                        // delay is back at DEFAULT_SPEED, and the highlight sits on stayIndex.
                        // Until then the highlight keeps circling.
                        if (gameRunning
                            && isTryToStop
                            && currentSpeed == DEFAULT_SPEED
                            && stayIndex == currentIndex
                        ) {
                            gameRunning = false
                            if (mListener != null) {
                                mListener!!.onAnimationEnd()
                            }
                        } else {
                            // Moves the highlight one cell forward, wrapping from 7 to 0, and
                            // clears the old cell before focusing the new one.
                            val cur = currentIndex
                            currentIndex++
                            if (currentIndex >= itemViewArr.size) {
                                currentIndex = 0
                            }
                            itemViewArr[cur]!!.setFocus(false)
                            itemViewArr[currentIndex]!!.setFocus(true)
                        }
                    }
                    try {
                        sleep(getInterruptTime().toLong())
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }
        }.start()
    }

    /**
     * 重置
     */
    fun reset() {
        // Clears the listener too, so setGameListener must be called again before the next spin
        // can report its end.
        gameRunning = false
        isTryToStop = false
        isMarqueeRunning = true
        currentIndex = 0
        currentTotal = 0
        stayIndex = 0
        currentSpeed = DEFAULT_SPEED
        mListener = null
        itemViewArr.forEach { item ->
            item!!.setFocus(false)
        }
    }

    /**
     * 动画停止监听
     * @param listener
     */
    fun setGameListener(listener: LuckyMonkeyAnimationListener) {
        this.mListener = listener
    }

    /**
     * 请求开始结束动画
     */
    fun tryToStop(item: LuckyDrawItem) {
        // Mystical prizes are matched by cell type and all others by id. If several cells match,
        // the last one wins, and with no match stayIndex keeps its previous value.
        if (item.isMystical) {
            for (i in itemViewArr.indices) {
                val item1 = itemViewArr[i]
                if (item1!!.getData().type == "mystical") {
                    stayIndex = i
                }
            }
        } else {
            for (i in itemViewArr.indices) {
                val item1 = itemViewArr[i]
                if (item1!!.getData().id == item.id) {
                    stayIndex = i
                }
            }
        }
        isTryToStop = true
    }

    /**
     * 强制停止
     */
    fun forceStop() {
        stayIndex = 0
        isTryToStop = true
    }

    /**
     * 游戏是否已经开始了
     * @return true开始 false 未开始
     */
    val isGameRunning: Boolean
        get() = gameRunning

    interface LuckyMonkeyAnimationListener {
        fun onAnimationEnd()
        fun onStart()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The marquee thread starts on attach. Detaching clears its flag, which ends that thread's
        // loop.
        startMarquee()
    }

    override fun onDetachedFromWindow() {
        stopMarquee()
        super.onDetachedFromWindow()
    }

    fun setTimes(times: String) {
        val mTvCount: TextView = findViewById(R.id.mTvCount)
        mTvCount.text = times
    }

}
