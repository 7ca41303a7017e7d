package bn

import kotlin.math.roundToInt

object d_2 {

    /**
     * Seconds rounded to whole seconds for display; 2.5 becomes 3.
     */
    fun J0(seconds: Float): Int = seconds.roundToInt()
}
