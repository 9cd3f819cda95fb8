package cn.elbenex.zhendong.data.event;

/**
 * 评论成功的回调
 */
public class CommentSuccessEvent {
}
