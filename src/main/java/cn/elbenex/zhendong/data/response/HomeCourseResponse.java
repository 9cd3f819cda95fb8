/*
 * Bundles the course type list, as SortItem entries, with the course list. Each is in its own
 * BaseEntity wrapper, so one object can deliver both to the course page. The constructor fills
 * both fields; each setter replaces one field on its own.
 */
package cn.elbenex.zhendong.data.response;

import cn.elbenex.baselibrary.data.entity.BaseEntity;
import cn.elbenex.zhendong.data.entity.Course;
import cn.elbenex.zhendong.widgets.sort.SortItem;

import java.util.List;

/**
 * 课程频道首页返回
 */
public class HomeCourseResponse {
    private BaseEntity<List<SortItem>> courseType;
    private BaseEntity<List<Course>> course;

    /**
     * The first argument is the type list and the second is the courses; the generic types differ,
     * so swapping them fails to compile.
     */
    public HomeCourseResponse(BaseEntity<List<SortItem>> courseType, BaseEntity<List<Course>> course) {
        this.courseType = courseType;
        this.course = course;
    }

    public BaseEntity<List<SortItem>> getCourseType() {
        return courseType;
    }

    public void setCourseType(BaseEntity<List<SortItem>> courseType) {
        this.courseType = courseType;
    }

    public BaseEntity<List<Course>> getCourse() {
        return course;
    }

    public void setCourse(BaseEntity<List<Course>> course) {
        this.course = course;
    }
}
