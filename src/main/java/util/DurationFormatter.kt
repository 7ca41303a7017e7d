package util

object DurationFormatter {

    /**
     * Whole seconds as m:ss, or mm:ss from ten minutes on; 75 gives 1:15.
     */
    fun format(seconds: Int): String = String.format("%d:%02d", seconds / 60, seconds % 60)
}
