// Stand-in for XBanner (com.stx.xhb.xbanner): a ViewPager banner whose pages the caller binds.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner holds only the ViewPager, so none of the page indicator that XBanner draws with its
 * pages is shown here.
 */
public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager mViewPager;
    private final List<Object> mData = new ArrayList<>();
    private int mLayoutResId = 0;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private boolean mAutoPlayAble = false;
    private int mAutoPlayTime = 5000;
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            // From the last page this jumps back to the first (with 3 pages, 2 goes to 0), whereas
            // XBanner, when it loops its pages, keeps auto-play moving forward.
            if (mData.size() > 1) mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mData.size());
            postDelayed(this, mAutoPlayTime);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** One ImageView page per model. */
    public void setBannerData(List<? extends BaseBannerInfo> models) {
        setBannerData(0, models);
    }

    /** One page per model, each inflated from layoutResId. */
    public void setBannerData(@LayoutRes int layoutResId, List<? extends BaseBannerInfo> models) {
        mLayoutResId = layoutResId;
        mData.clear();
        mData.addAll(models);
        mViewPager.setAdapter(new BannerPagerAdapter());
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        if (mViewPager.getAdapter() != null) mViewPager.getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (mPageChangeListener != null) mViewPager.removeOnPageChangeListener(mPageChangeListener);
        mPageChangeListener = listener;
        mViewPager.addOnPageChangeListener(listener);
    }

    public int getRealCount() {
        return mData.size();
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        mAutoPlayAble = autoPlayAble;
    }

    public void setAutoPalyTime(int millis) {
        mAutoPlayTime = millis;
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (mAutoPlayAble) postDelayed(mAutoPlayTask, mAutoPlayTime);
    }

    public void stopAutoPlay() {
        removeCallbacks(mAutoPlayTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final View page;
            if (mLayoutResId != 0) {
                page = LayoutInflater.from(getContext()).inflate(mLayoutResId, container, false);
            } else {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page = image;
            }
            final Object model = mData.get(position);
            page.setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(XBanner.this, model, page, position);
            });
            container.addView(page);
            if (mAdapter != null) mAdapter.loadBanner(XBanner.this, model, page, position);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /** Pages are bound again on notifyDataSetChanged, so they show their models' current state. */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
