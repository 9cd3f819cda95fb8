/*
 * Event carrying one code string, fixed in the constructor, with no setter.
 */
package cn.elbenex.zhendong.data.event;

/**
 * 微信登录成功获取到code
 */
public class WechatLoginEvent {

    private String code;

    public WechatLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
