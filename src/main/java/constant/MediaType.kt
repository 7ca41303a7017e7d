/*
 * The two kinds of gallery media a MediaItem can hold.
 */
package constant

enum class MediaType {
    IMAGE,
    VIDEO
}
