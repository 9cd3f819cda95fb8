// Stand-in for PagerBottomTabStrip's SimpleTabItemSelectedListener (me.majiajie.pagerbottomtabstrip.listener).
package me.majiajie.pagerbottomtabstrip.listener;

public interface SimpleTabItemSelectedListener {
    void onSelected(int index, int old);
}
