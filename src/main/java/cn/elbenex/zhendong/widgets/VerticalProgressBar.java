/*
 * Draws one vertical bar centered in the view whose height is progress over max, with a title
 * centered in a 40dp band above its top. setProgress stores values and requests a redraw. onDraw
 * draws a white-framed orange bar when the stroke flag is set, else a gradient bar.
 */
package cn.elbenex.zhendong.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cn.elbenex.zhendong.utils.DisplayUtil;

public class VerticalProgressBar extends View {


    private Paint mPaint;
    private Paint mAPaint;
    private Paint mTextPaint;
    private int height;
    private int width;
    private Path mPath;
    private RectF mRectF;
    private float BORDER_STROKE;
    private float PROGRESS_STROKE;
    private int mProgress;
    private boolean showStroke = false;
    private String mTitle;
    private int[] GRADIENT_COLORS = new int[]{Color.parseColor("#FED8D5"), Color.parseColor("#FF958E")};
    private int max = 100;

    public VerticalProgressBar(Context context) {
        super(context);
        init();
    }

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private float[] radiusArray;
    private RectF mTextRectF;

    private void init() {
        mAPaint = new Paint();
        mPaint = new Paint();
        mTextPaint = new Paint();
        mAPaint.setColor(Color.TRANSPARENT);
        mPaint.setAntiAlias(true);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(DisplayUtil.dp2px(15));
        mPath = new Path();
        mRectF = new RectF();
        BORDER_STROKE = DisplayUtil.dp2px(3);
        PROGRESS_STROKE = DisplayUtil.dp2px(3);
        int r1 = DisplayUtil.dp2px(10);
        int r2 = DisplayUtil.dp2px(4);
        // Path radii are x,y pairs clockwise from top-left, so top corners get 10dp and bottom
        // corners 4dp.
        radiusArray = new float[]{r1,r1,r1,r1,r2,r2,r2,r2};
        mTextRectF = new RectF();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored as ints, so width / 2 in onDraw is integer division, e.g. 101 gives 50.
        width = getMeasuredWidth() - 1;
        height = getMeasuredHeight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero progress draws nothing, not even the title.
        if (mProgress == 0) return;
        canvas.save();
        mPath.reset();
        float borderTop;
        float borderLeft;
        float borderRight;
        float borderBottom;
        float progressTop;
        float progressLeft;
        float progressRight;
        float progressBottom;
        float areaWidth = DisplayUtil.dp2px(22);
        if (showStroke) {
            borderTop = DisplayUtil.dp2px(40);
            borderLeft = width / 2 - areaWidth / 2;
            borderRight = width / 2 + areaWidth / 2;
            borderBottom = height;
            mRectF.set(borderLeft, borderTop, borderRight, borderBottom);
            mPaint.setColor(Color.WHITE);
            mPath.addRoundRect(mRectF, radiusArray, Path.Direction.CW);
            canvas.drawPath(mPath, mPaint);

            mPath.reset();
            // The orange bar is inset by BORDER_STROKE on each side so white shows as a frame, and
            // its travel excludes both insets.
            progressLeft = width / 2 - areaWidth / 2 + BORDER_STROKE;
            // Example: height 200, 40dp = 80, stroke 6 and progress 50 give a top of 140.
            progressTop = height - BORDER_STROKE - mProgress / (float) max
                    * (height - DisplayUtil.dp2px(40) - 2 * BORDER_STROKE);
            progressRight = width / 2 + areaWidth / 2 - BORDER_STROKE;
            progressBottom = height - (BORDER_STROKE);
            mRectF.set(progressLeft, progressTop, progressRight, progressBottom);
            mPaint.setColor(Color.parseColor("#FF8800"));
            mPath.addRoundRect(mRectF, radiusArray, Path.Direction.CW);
            canvas.drawPath(mPath, mPaint);
        } else {
            // At full progress the top reaches 40dp, leaving room for the title band.
            progressTop = height - mProgress / (float) max * (height - DisplayUtil.dp2px(40));
            progressLeft = width / 2 - areaWidth / 2 + BORDER_STROKE;
            progressRight = width / 2 + areaWidth / 2 - BORDER_STROKE;
            progressBottom = height;
            mRectF.set(progressLeft, progressTop, progressRight, progressBottom);
            // The gradient spans from the bar top to the bottom, so its first color sits at the
            // current top.
            Shader mShader = new LinearGradient(width / 2, progressTop, width / 2, height,
                    GRADIENT_COLORS, null, Shader.TileMode.MIRROR);
            mPaint.setShader(mShader);
            mPath.addRoundRect(mRectF, radiusArray, Path.Direction.CW);
            canvas.drawPath(mPath, mPaint);
            // mPaint is shared, so a leftover shader would override the framed branch's colors on
            // a later draw.
            mPaint.setShader(null);
        }

        // mAPaint is transparent, so this rect leaves no mark.
        mTextRectF.set(0,progressTop - DisplayUtil.dp2px(40),width,progressTop);
        canvas.drawRect(mTextRectF, mAPaint);
        float mTextWidth=mTextPaint.measureText(mTitle);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float top = fontMetrics.top;//基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//基线到字体下边框的距离
        // For example, with top -20 and bottom 5 the baseline sits 7.5 below the center, which
        // centers the glyph box.
        int baseLineY = (int) (mTextRectF.centerY() - top/2 - bottom/2);//基线中间点的y轴计算公式
        //进行绘制
        canvas.drawText(mTitle,mTextRectF.centerX()-mTextWidth/2,baseLineY,mTextPaint);
    }

    /**
     * Only values above max are capped; postInvalidate allows calls off the UI thread.
     */
    public void setProgress(int progress, String title, boolean isShowStroke) {
        mProgress = progress > max ? max : progress;
        showStroke = isShowStroke;
        mTitle = title;
        postInvalidate();
    }

    /**
     * Takes effect on the next draw; stored progress is not re-capped.
     */
    public void setMax(int maxValue) {
        max = maxValue;
    }

    /**
     * Used only by the unframed branch; LinearGradient needs at least two colors here.
     */
    public void setGradientColor(int[] gradients) {
        GRADIENT_COLORS = gradients;
    }
}
