package cn.elbenex.zhendong.data.event;

/**
 * 修改文章成功回调
 */
public class UpdateArticleSuccessEvent {
}
