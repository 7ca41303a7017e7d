/*
 * A fixed list of eleven text colours, built anew on each call.
 */
package util

import android.graphics.Color

object ColorPalette {

    fun colors(): ArrayList<Int> = arrayListOf(
        Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, Color.parseColor("#ff9800"), Color.YELLOW,
        Color.GREEN, Color.CYAN, Color.BLUE, Color.parseColor("#9c27b0"), Color.MAGENTA
    )
}
