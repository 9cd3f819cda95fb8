package cn.elbenex.baselibrary.widgets.calendar_date_picker;

import java.util.Date;

/**
 * One cell of a month page: a day (date, "yyyy" year, "MM" month, day of month) or, with an empty
 * day and no date, a blank before the first or after the last day.
 */
public class DateBean {

    private Date date;
    private String monthStr = "";
    private String year = "";
    private String day = "";
    private boolean select;
    private boolean unSelectable;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getMonthStr() {
        return monthStr;
    }

    public void setMonthStr(String monthStr) {
        this.monthStr = monthStr;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isUnSelectable() {
        return unSelectable;
    }

    public void setUnSelectable(boolean unSelectable) {
        this.unSelectable = unSelectable;
    }
}
