/*
 * Holds a top-level mall category with a mutable select flag and its second-level categories.
 */
package cn.elbenex.zhendong.data.entity;

import java.util.List;

public class MallCategoryFirst {

    private String name;
    private boolean select;
    private List<MallCategorySecond> second_categories;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Returns the stored list itself; nothing in this class assigns it.
     */
    public List<MallCategorySecond> getSecond_categories() {
        return second_categories;
    }
}
