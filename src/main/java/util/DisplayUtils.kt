package util

import android.content.Context

/**
 * Display sizes that the sticker frame and the thumbnail grids are measured from.
 */
object DisplayUtils {

    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun density(context: Context): Float = context.resources.displayMetrics.density

    /**
     * The text sticker frame takes this share of the screen width.
     */
    fun widthRatio(): Float = 0.8f
}
