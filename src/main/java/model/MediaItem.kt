package model

import constant.MediaType

/**
 * One picture or video of the device's gallery; date in milliseconds, duration in milliseconds.
 */
data class MediaItem(
    val path: String = "",
    val date: Long = 0,
    val type: MediaType = MediaType.IMAGE,
    val duration: Long = 0,
    val bucketId: String = "",
    val folderName: String = "",
    val thumbnailPath: String = ""
)
