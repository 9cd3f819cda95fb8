package cn.elbenex.zhendong.data.event;

/**
 * 修改课程成功回调
 */
public class UpdateCourseSuccessEvent {
}
