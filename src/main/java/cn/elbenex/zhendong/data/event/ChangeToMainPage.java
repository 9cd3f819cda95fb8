package cn.elbenex.zhendong.data.event;

/**
 * 跳转到首页和场馆频道的首页
 */
public class ChangeToMainPage {
}
