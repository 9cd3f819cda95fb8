package cn.elbenex.zhendong.data.event;

/**
 * 商城订单全部刷新事件
 */
public class MallOrderRefreshEvent {
}
