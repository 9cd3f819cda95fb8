/*
 * Holds one LuckyDrawItem as a reward, an int record count and a box flag. These are plain fields
 * with no derived values.
 */
package cn.elbenex.zhendong.data.response;

import cn.elbenex.zhendong.data.entity.LuckyDrawItem;

public class LuckyDraw {
    private LuckyDrawItem reward;
    private int record;
    private boolean isBox;

    public LuckyDrawItem getReward() {
        return reward;
    }

    public void setReward(LuckyDrawItem reward) {
        this.reward = reward;
    }

    public int getRecord() {
        return record;
    }

    public void setRecord(int record) {
        this.record = record;
    }

    public boolean isBox() {
        return isBox;
    }

    /**
     * The accessors drop the field's "is" prefix: isBox() reads it and setBox(boolean) writes it.
     */
    public void setBox(boolean box) {
        isBox = box;
    }
}
