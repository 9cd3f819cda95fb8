/*
 * Plain holder for three settings: a hotline string, a flag for showing a lucky draw, and an
 * integer exchange value. It has no constructor logic, so the fields keep Java defaults until set.
 */
package cn.elbenex.zhendong.data.response;

/**
 * 获取全局的一些设置
 */
public class GlobalSetting {

    private String shop_service_hotline;

    private boolean show_lucky_draw;

    /**
     * Same name and int type as the field in PayPrepayMsg; it is 0 until set.
     */
    private int balance_integral_exchange;

    public String getShop_service_hotline() {
        return shop_service_hotline;
    }

    public void setShop_service_hotline(String shop_service_hotline) {
        this.shop_service_hotline = shop_service_hotline;
    }

    public boolean isShow_lucky_draw() {
        return show_lucky_draw;
    }

    public void setShow_lucky_draw(boolean show_lucky_draw) {
        this.show_lucky_draw = show_lucky_draw;
    }

    public int getBalance_integral_exchange() {
        return balance_integral_exchange;
    }

    public void setBalance_integral_exchange(int balance_integral_exchange) {
        this.balance_integral_exchange = balance_integral_exchange;
    }
}
