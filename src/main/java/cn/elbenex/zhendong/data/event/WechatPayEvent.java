/*
 * Carries one boolean, set once in the constructor and read through isSuccess.
 */
package cn.elbenex.zhendong.data.event;

/**
 * 微信支付结果
 */
public class WechatPayEvent {

    private boolean success;

    public WechatPayEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
