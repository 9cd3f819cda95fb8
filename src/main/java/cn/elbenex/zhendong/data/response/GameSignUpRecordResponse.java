/*
 * Wraps one list of GameSignUpRecord items in a data field, which is null until it is set.
 */
package cn.elbenex.zhendong.data.response;

import cn.elbenex.zhendong.data.entity.GameSignUpRecord;

import java.util.List;

/**
 * 赛事报名记录的返回
 */
public class GameSignUpRecordResponse {
    private List<GameSignUpRecord> data;

    public List<GameSignUpRecord> getData() {
        return data;
    }

    public void setData(List<GameSignUpRecord> data) {
        this.data = data;
    }
}
