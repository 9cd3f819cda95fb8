/*
 * Splits a list into sublists in two ways: chunks of a fixed length with a shorter last chunk, or
 * a fixed number of groups whose sizes differ by at most one. The extension form only delegates to
 * the fixed-length function. Sublists come from subList, so they are views backed by the source
 * list.
 */
package cn.elbenex.baselibrary.ext

/**
 * 将集合按固定长度进行等分
 * 可设置每份的数量[splitItemNum]
 */
fun <T> averageAssignFixLength(source: List<T>?, splitItemNum: Int): List<List<T>> {
    // A null or empty source, or a chunk size of zero or less, yields an empty result.
    val result = mutableListOf<List<T>>()
    // 数据不为空，并且，每份个数必须大于0
    if (source.isNullOrEmpty() || splitItemNum <= 0) return result
    //如果集合大小不超过每份的个数，则只需要分成一份
    if (source.size <= splitItemNum) {
        // When everything fits in one chunk, the source itself is the only element.
        result.add(source)
        return result
    }
    // 否则，先计算出分割份数
    val quotient: Int =
        if (source.size % splitItemNum === 0) source.size / splitItemNum //计算整数份
        else source.size / splitItemNum + 1 //计算余数，并且+1
    //按照分割的份数，遍历
    for (i in 0 until quotient) {
        //获取从第几条开始取数据，
        result.add(
            //如果不是最后一份，则取到下一分割处
            if (i !== quotient - 1) source.subList(i * splitItemNum, (i + 1) * splitItemNum)
            //否则，直接取到最后
            else source.subList(i * splitItemNum, source.size)
        )

    }
    // For 7 items and splitItemNum 3, quotient is 3 and the ranges are 0..3, 3..6 and 6..7, so
    // only the last chunk is short.
    return result
}

/**
 * Always produces exactly size groups. The first size-remainder groups each take one extra item,
 * and offset shifts every later start by the extras already handed out.
 */
fun <T> averageAssign(source: List<T>, size: Int): List<List<T>> {
    val result = mutableListOf<List<T>>()
    //(先计算出余数)
    var remainder = source.size % size
    //然后是商
    val number = source.size / size
    //偏移量
    var offset = 0
    for (i in 0 until size) {
        if (remainder > 0) {
            // For 10 items and size 3, number is 3 and remainder is 1, giving ranges [0,4), [4,7)
            // and [7,10).
            result.add(source.subList(i * number + offset, (i + 1) * number + offset + 1))
            remainder--
            offset++
        } else {
            // When size exceeds the item count, number is 0 and trailing groups come out empty;
            // for example, 2 items into 3 groups gives sizes 1, 1 and 0.
            result.add(source.subList(i * number + offset, (i + 1) * number + offset))
        }
    }
    return result
}

/**
 * JvmName keeps this extension's JVM signature apart from the top-level function, since both
 * compile to a static method taking a List and an int.
 */
@JvmName("averageAssignFixLengthOf")
fun <T> List<T>?.averageAssignFixLength(splitItemNum: Int): List<List<T>> = averageAssignFixLength(this, splitItemNum)
