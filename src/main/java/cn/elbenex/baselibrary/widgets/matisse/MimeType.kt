package cn.elbenex.baselibrary.widgets.matisse

/** Kinds of media the picker can list, by MIME type. */
enum class MimeType(val mimeType: String) {
    JPEG("image/jpeg"), PNG("image/png"), WEBP("image/webp"), BMP("image/bmp"),
    MP4("video/mp4"), THREEGPP("video/3gpp"), QUICKTIME("video/quicktime"), MPEG("video/mpeg"),
    MKV("video/x-matroska"), WEBM("video/webm"), AVI("video/avi");

    companion object {
        /** Still images the upload can take: no GIFs. */
        fun ofMyImage(): Set<MimeType> = setOf(JPEG, PNG, WEBP, BMP)

        fun ofVideo(): Set<MimeType> = setOf(MP4, THREEGPP, QUICKTIME, MPEG, MKV, WEBM, AVI)

        /** The still images of ofMyImage and the videos. */
        fun ofMyAll(): Set<MimeType> = ofMyImage() + ofVideo()
    }
}
