package entity

import model.MediaItem

/**
 * A row of the gallery; a row with an empty path is a date header.
 */
class MediaRow(media: MediaItem) {
    val path = media.path
    val date = media.date
    val type = media.type
    val duration = media.duration
    var count = 0
}
