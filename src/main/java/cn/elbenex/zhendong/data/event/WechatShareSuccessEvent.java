package cn.elbenex.zhendong.data.event;

/**
 * 分享成功统计
 */
public class WechatShareSuccessEvent {
}
