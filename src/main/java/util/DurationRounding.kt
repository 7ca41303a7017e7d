package util

import kotlin.math.roundToInt

object DurationRounding {

    /**
     * Seconds rounded to whole seconds for display; 2.5 becomes 3.
     */
    fun toWholeSeconds(seconds: Float): Int = seconds.roundToInt()
}
