/*
 * Pairs two results of the same type, a fan list and a follow list, each in its own BaseEntity
 * wrapper, so one object can carry both. The constructor sets both together; each setter replaces
 * one side without touching the other.
 */
package cn.elbenex.zhendong.data.response;

import cn.elbenex.baselibrary.data.entity.BaseEntity;
import cn.elbenex.zhendong.data.entity.FanOrFollow;

import java.util.List;

/**
 * 固定封装粉丝和关注的返回
 */
public class FanAndFollowResponse {
    private BaseEntity<List<FanOrFollow>> fan;
    private BaseEntity<List<FanOrFollow>> follow;

    /**
     * Both parameters share one type, so passing fan and follow in swapped order still compiles.
     */
    public FanAndFollowResponse(BaseEntity<List<FanOrFollow>> fan, BaseEntity<List<FanOrFollow>> follow) {
        this.fan = fan;
        this.follow = follow;
    }

    public BaseEntity<List<FanOrFollow>> getFan() {
        return fan;
    }

    public void setFan(BaseEntity<List<FanOrFollow>> fan) {
        this.fan = fan;
    }

    public BaseEntity<List<FanOrFollow>> getFollow() {
        return follow;
    }

    public void setFollow(BaseEntity<List<FanOrFollow>> follow) {
        this.follow = follow;
    }
}
