/*
 * A video with its thumbnail path and a mutable selection flag.
 */
package entity

class VideoItem(val id: Int, val thumbnailPath: String, var selected: Boolean = false)
