package cn.elbenex.zhendong.data.event;

/**
 * 关闭旧密码登录和新密码登录页面
 */
public class FinishLoginActivityEvent {
}
