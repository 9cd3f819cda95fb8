/*
 * Holds a pay price and an original price, and can scale both by a quantity.
 */
package cn.elbenex.zhendong.data.response;

import android.annotation.SuppressLint;

import java.util.Locale;

public class ComputePrice {
    private double pay_price;
    private double original_price;

    public ComputePrice(double pay_price, double original_price) {
        this.pay_price = pay_price;
        this.original_price = original_price;
    }

    public double getPay_price() {
        return pay_price;
    }

    public void setPay_price(double pay_price) {
        this.pay_price = pay_price;
    }

    public double getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(double original_price) {
        this.original_price = original_price;
    }

    @SuppressLint("DefaultLocale")
    public void reSetValue(int count){
        // Multiplies by count, then rounds to two decimals by formatting and reparsing; Locale.US
        // keeps a dot as the decimal mark so parseDouble accepts it. Example: 9.99 × 3 =
        // 29.970000000000002, which becomes 29.97. A second call multiplies the stored result
        // again.
        this.pay_price = Double.parseDouble(String.format(Locale.US, "%.2f", pay_price * count));
        this.original_price = Double.parseDouble(String.format(Locale.US, "%.2f", original_price * count));
    }
}
