/*
 * Bundles two separately wrapped results, an article detail and a comment list, so both can be
 * handed on as one object. Each part keeps its own BaseEntity wrapper, so callers read each
 * payload through that wrapper rather than through this class.
 */
package cn.elbenex.zhendong.data.response;

import cn.elbenex.baselibrary.data.entity.BaseEntity;
import cn.elbenex.zhendong.data.entity.ArticleDetail;
import cn.elbenex.zhendong.data.entity.Comment;

import java.util.List;

/**
 * 文章各种详情获取的返回
 */
public class ArticleDetailResponse {
    private BaseEntity<ArticleDetail> detail;
    private BaseEntity<List<Comment>> comments;

    public ArticleDetailResponse(BaseEntity<ArticleDetail> detail, BaseEntity<List<Comment>> comments) {
        this.detail = detail;
        this.comments = comments;
    }

    public BaseEntity<ArticleDetail> getDetail() {
        return detail;
    }

    public void setDetail(BaseEntity<ArticleDetail> detail) {
        this.detail = detail;
    }

    public BaseEntity<List<Comment>> getComments() {
        return comments;
    }

    public void setComments(BaseEntity<List<Comment>> comments) {
        this.comments = comments;
    }
}
