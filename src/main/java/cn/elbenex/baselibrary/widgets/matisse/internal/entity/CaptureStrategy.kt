package cn.elbenex.baselibrary.widgets.matisse.internal.entity

/**
 * Where a photo taken from the picker goes: the public Pictures folder (isPublic) or the app's own,
 * shared with the camera through the FileProvider of authority.
 */
class CaptureStrategy(val isPublic: Boolean, val authority: String)
