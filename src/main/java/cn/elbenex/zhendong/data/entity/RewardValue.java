/*
 * Pairs a double amount with a selected flag that callers toggle through setSelect.
 */
package cn.elbenex.zhendong.data.entity;

public class RewardValue {
    private double value;
    private boolean select;

    public RewardValue(double value, boolean select) {
        this.value = value;
        this.select = select;
    }

    public double getValue() {
        return value;
    }

    /**
     * Takes an int that widens to the double field, so only the constructor can set a fractional
     * value.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
