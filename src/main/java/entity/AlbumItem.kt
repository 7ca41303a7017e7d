/*
 * A named album of gallery media, filled through its list.
 */
package entity

import model.MediaItem

class AlbumItem(val name: String, val key: String) {
    val media = ArrayList<MediaItem>()
}
