/*
 * Carries a tag list; the getter returns the same list reference the constructor received.
 */
package cn.elbenex.zhendong.data.event;

import java.util.List;

/**
 * 用户标签修改完成
 */
public class UpdateUserTagEvent {

    private List<String> tags;

    public UpdateUserTagEvent(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getTags() {
        return tags;
    }
}
