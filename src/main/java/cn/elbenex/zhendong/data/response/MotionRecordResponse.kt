/*
 * Holds a cumulative integer and a nullable list of MotionRecord.
 */
package cn.elbenex.zhendong.data.response

import cn.elbenex.zhendong.data.entity.MotionRecord

class MotionRecordResponse(val cumulative: Int = 0, val record: List<MotionRecord>? = null)
