/*
 * Writes debug messages to logcat under the Tracker tag.
 */
package util

import android.util.Log

object Tracker {

    fun log(message: String) {
        Log.d("Tracker", message)
    }
}
