/*
 * Carries a single int id, set in the constructor and never changed.
 */
package cn.elbenex.zhendong.data.event;

/**
 * 删除文章成功
 */
public class DeleteSuccessEvent {

    private int id;

    public DeleteSuccessEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
