/*
 * Holds one video entry with a verify integer and its verify_reason text.
 */
package cn.elbenex.zhendong.data.entity

class CheckVideo(val id: Int = 0, val course_id: Int = 0, val image: String = "", val title: String = "", val desc: String = "", val video_time: Int = 0,
                 val verify: Int = 0, val verify_reason: String = "")
