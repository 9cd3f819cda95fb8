package cn.elbenex.zhendong.data.entity

/**
 * The picked (or uploaded) media URLs, posted to the screen that opened the album.
 */
class MediaSelectAdd(urls: List<String>) {
    val url = urls.toMutableList()
}
