// Stand-in for PagerBottomTabStrip's NavigationController (me.majiajie.pagerbottomtabstrip): keeps the selected tab.
package me.majiajie.pagerbottomtabstrip;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener;

public class NavigationController {

    private final List<BaseTabItem> mItems;
    private final List<SimpleTabItemSelectedListener> mListeners = new ArrayList<>();
    private int mSelected = 0;

    NavigationController(List<BaseTabItem> items) {
        mItems = items;
        for (int i = 0; i < items.size(); i++) items.get(i).setChecked(i == 0);
    }

    public void addSimpleTabItemSelectedListener(SimpleTabItemSelectedListener listener) {
        mListeners.add(listener);
    }

    /** Checks the tab at index and tells the listeners when the selection changes. */
    public void setSelect(int index) {
        if (index == mSelected) return;
        int old = mSelected;
        mSelected = index;
        for (int i = 0; i < mItems.size(); i++) mItems.get(i).setChecked(i == index);
        for (SimpleTabItemSelectedListener listener : mListeners) listener.onSelected(index, old);
    }
}
