/*
 * Empty marker event class; it carries no data, only its type.
 */
package cn.elbenex.zhendong.data.event;

public class ChangeToCarPageEvent {
}
