/*
 * Bundles the LuckyDrawItem list and a LuckyDrawTimes value, each in its own BaseEntity wrapper,
 * so one object can carry both results. The constructor sets both; each setter replaces one.
 */
package cn.elbenex.zhendong.data.response;

import cn.elbenex.baselibrary.data.entity.BaseEntity;
import cn.elbenex.zhendong.data.entity.LuckyDrawItem;

import java.util.List;

public class LuckyDrawResponse {
    private BaseEntity<List<LuckyDrawItem>> list;
    private BaseEntity<LuckyDrawTimes> times;

    public LuckyDrawResponse(BaseEntity<List<LuckyDrawItem>> list, BaseEntity<LuckyDrawTimes> times) {
        this.list = list;
        this.times = times;
    }

    public BaseEntity<List<LuckyDrawItem>> getList() {
        return list;
    }

    public void setList(BaseEntity<List<LuckyDrawItem>> list) {
        this.list = list;
    }

    public BaseEntity<LuckyDrawTimes> getTimes() {
        return times;
    }

    public void setTimes(BaseEntity<LuckyDrawTimes> times) {
        this.times = times;
    }
}
