// Stand-in for PagerBottomTabStrip's PageNavigationView (me.majiajie.pagerbottomtabstrip): a row of tabs.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class PageNavigationView extends FrameLayout {

    public PageNavigationView(Context context) {
        super(context);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomBuilder custom() {
        return new CustomBuilder();
    }

    public class CustomBuilder {
        private final List<BaseTabItem> mItems = new ArrayList<>();

        public CustomBuilder addItem(BaseTabItem item) {
            mItems.add(item);
            return this;
        }

        /** Lays the tabs out in equal widths; the first one starts checked and a tap selects a tab. */
        public NavigationController build() {
            LinearLayout bar = new LinearLayout(getContext());
            bar.setOrientation(LinearLayout.HORIZONTAL);
            NavigationController controller = new NavigationController(mItems);
            for (int i = 0; i < mItems.size(); i++) {
                final int index = i;
                BaseTabItem item = mItems.get(i);
                item.setOnClickListener(v -> controller.setSelect(index));
                bar.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            removeAllViews();
            addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return controller;
        }
    }
}
