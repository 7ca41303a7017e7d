package anim

import android.animation.TimeInterpolator

/**
 * Starts fast and slows to a stop, as a panel settles into place.
 */
class PanelInterpolator : TimeInterpolator {
    override fun getInterpolation(input: Float): Float = 1 - (1 - input) * (1 - input)
}
