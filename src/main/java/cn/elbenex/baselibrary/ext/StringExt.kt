/*
 * Checks, case-sensitively, whether a string ends with one of four video suffixes.
 */
package cn.elbenex.baselibrary.ext

fun String.isVideo(): Boolean {
    return this.endsWith("mp4") || this.endsWith("flv") || this.endsWith("avi") || this.endsWith("mkv")
}
