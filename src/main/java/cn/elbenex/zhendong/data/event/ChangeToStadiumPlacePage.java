package cn.elbenex.zhendong.data.event;

/**
 * 跳转到首页和场馆频道的首频道
 */
public class ChangeToStadiumPlacePage {
}
