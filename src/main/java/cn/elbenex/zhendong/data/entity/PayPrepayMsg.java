/*
 * Plain data holder for payment preview figures: totals, extra amounts and amounts to pay, each
 * split into a money value and an integral count, plus the user's money and integral balances, an
 * exchange value and an order detail string. It has only getters and setters, with no checks and
 * no derived values. Accessor names keep the snake_case of the fields.
 */
package cn.elbenex.zhendong.data.entity;

public class PayPrepayMsg {
    /**
     * An int, while extra_price and pay_price are doubles, so only those two can hold fractional
     * amounts.
     */
    private int total_price;
    private int total_integral;
    private double extra_price;
    private int extra_integral;
    private double pay_price;
    private int pay_integral;
    /**
     * Same name and int type as the field in GlobalSetting; nothing here links the two values.
     */
    private int balance_integral_exchange;
    private double user_money;
    private int user_integral;

    /**
     * Kept as one string; nothing here parses it.
     */
    private String order_detail;

    public String getOrder_detail() {
        return order_detail;
    }

    public void setOrder_detail(String order_detail) {
        this.order_detail = order_detail;
    }

    public double getUser_money() {
        return user_money;
    }

    public void setUser_money(double user_money) {
        this.user_money = user_money;
    }

    public int getUser_integral() {
        return user_integral;
    }

    public void setUser_integral(int user_integral) {
        this.user_integral = user_integral;
    }

    public int getTotal_price() {
        return total_price;
    }

    public void setTotal_price(int total_price) {
        this.total_price = total_price;
    }

    public int getTotal_integral() {
        return total_integral;
    }

    public void setTotal_integral(int total_integral) {
        this.total_integral = total_integral;
    }

    public double getExtra_price() {
        return extra_price;
    }

    public void setExtra_price(double extra_price) {
        this.extra_price = extra_price;
    }

    public int getExtra_integral() {
        return extra_integral;
    }

    public void setExtra_integral(int extra_integral) {
        this.extra_integral = extra_integral;
    }

    public double getPay_price() {
        return pay_price;
    }

    public void setPay_price(double pay_price) {
        this.pay_price = pay_price;
    }

    public int getPay_integral() {
        return pay_integral;
    }

    public void setPay_integral(int pay_integral) {
        this.pay_integral = pay_integral;
    }

    public int getBalance_integral_exchange() {
        return balance_integral_exchange;
    }

    public void setBalance_integral_exchange(int balance_integral_exchange) {
        this.balance_integral_exchange = balance_integral_exchange;
    }
}
