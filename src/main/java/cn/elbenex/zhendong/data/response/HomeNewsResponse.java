/*
 * Bundles three wrapped results: a classify list and a type list, both SortItem, plus a news list.
 * The constructor sets all three, and the accessors hand each BaseEntity back unchanged.
 */
package cn.elbenex.zhendong.data.response;

import cn.elbenex.baselibrary.data.entity.BaseEntity;
import cn.elbenex.zhendong.data.entity.News;
import cn.elbenex.zhendong.widgets.sort.SortItem;

import java.util.List;

/**
 * 文章频道返回
 */
public class HomeNewsResponse {
    private BaseEntity<List<SortItem>> newsClassify;
    private BaseEntity<List<SortItem>> newsType;
    private BaseEntity<List<News>> news;

    /**
     * Arguments go in the order classify, type, news. The first two share one type, so swapping
     * them compiles without error and mixes up the two filters.
     */
    public HomeNewsResponse(BaseEntity<List<SortItem>> newsClassify, BaseEntity<List<SortItem>> newsType, BaseEntity<List<News>> news) {
        this.newsClassify = newsClassify;
        this.newsType = newsType;
        this.news = news;
    }

    public BaseEntity<List<News>> getNews() {
        return news;
    }

    public void setNews(BaseEntity<List<News>> news) {
        this.news = news;
    }

    public BaseEntity<List<SortItem>> getNewsType() {
        return newsType;
    }

    public void setNewsType(BaseEntity<List<SortItem>> newsType) {
        this.newsType = newsType;
    }

    public BaseEntity<List<SortItem>> getNewsClassify() {
        return newsClassify;
    }

    public void setNewsClassify(BaseEntity<List<SortItem>> newsClassify) {
        this.newsClassify = newsClassify;
    }
}
