package cn.elbenex.zhendong.data.response

import cn.elbenex.baselibrary.data.entity.BaseEntity
import cn.elbenex.zhendong.data.entity.Comment
import cn.elbenex.zhendong.data.entity.StadiumDetail

/**
 * A stadium's detail and its comments, zipped; each keeps its own BaseEntity.
 */
class StadiumDetailResponse(val detail: BaseEntity<StadiumDetail>?, val comments: BaseEntity<List<Comment>>?)
