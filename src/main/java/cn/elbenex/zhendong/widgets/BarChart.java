/*
 * Draws a fixed 0–100 bar chart: six gridlines with labels on the left, then one bar per value
 * with its name below and its number above. onSizeChanged sets the plot to 70% of the view,
 * offsets are dp scaled by density, and updateThisData swaps the lists and redraws.
 */
package cn.elbenex.zhendong.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends View {

    private String[] y_title = {"100", "80", "60", "40", "20", "0"};
    private Paint mLinePaint = new Paint();
    private Paint mGreenPaint = new Paint();
    private Paint mTextPaint = new Paint();
    private float height, plotWidth;
    private float mScale;
    private List<Long> mData;
    private List<String> mNames;

    public BarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setARGB(255, 223, 233, 231);
        mGreenPaint.setARGB(255, 0, 200, 149);
        mTextPaint.setARGB(255, 153, 153, 153);
        mGreenPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
        mGreenPaint.setAntiAlias(true);
        mLinePaint.setAntiAlias(true);
        mScale = context.getResources().getDisplayMetrics().density;
        mData = new ArrayList<>();
        mNames = new ArrayList<>();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        plotWidth = w*0.7f;
        height = h*0.7f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y_length = height/5;
        // Row i lies i fifths of the plot height below a 30dp margin, so i=0 is labelled "100" at
        // the top and i=5 "0" on the darker baseline.
        for (int i = 5; i >= 0; i--) {
            //颜色设置
            if (i == 5) {
                mLinePaint.setARGB(255, 131, 148, 144);
            } else {
                mLinePaint.setARGB(255, 223, 233, 231);
            }
            canvas.drawLine(70*mScale, y_length * i + 30*mScale, plotWidth + 70*mScale, y_length * i + 30*mScale, mLinePaint);
            //text
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            mTextPaint.setTextSize(10*mScale);
            canvas.drawText(y_title[i], 60*mScale, y_length * i + 32*mScale, mTextPaint);
        }
        // Each value gets a slot of width mWd; an empty list draws no bars.
        float mWd = (plotWidth-70*mScale)/mData.size();
        mTextPaint.setTextSize(12*mScale);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for(int i = 0; i < mData.size(); i ++) {
            int left = (int) (70*mScale+i*mWd+mWd/2);
            int bottom = (int) (y_length*5+ 30*mScale);
            // Bar height is the value as a percent of plot height: with a height of 500, a value
            // of 40 is 200 pixels tall.
            int top = bottom - (int)((height/100)*mData.get(i));
            int right = left + (int)(mWd/2);
            canvas.drawRect(new RectF(left, top, right, bottom), mGreenPaint);
            mTextPaint.setARGB(255, 153, 153, 153);
            // Names are read at the same index, so mNames needs at least as many entries as mData;
            // left+mWd/4 is the bar's center.
            canvas.drawText(mNames.get(i), left+mWd/4, bottom+20*mScale, mTextPaint);
            mTextPaint.setARGB(255, 51, 51, 51);
            canvas.drawText(mData.get(i)+"", left+mWd/4, top-10*mScale, mTextPaint);
        }
    }

    /**
     * Both lists are stored as given, and the chart redraws.
     */
    public void updateThisData(List<Long> values, List<String> names) {
        mData = values;
        mNames = names;
        invalidate();
    }
}
