package bm

import entity.MediaRow

object c0_2 {

    /**
     * Orders the rows newest first, in place, so the rows of one day stand together.
     */
    fun k0(rows: ArrayList<MediaRow>) {
        rows.sortByDescending { it.date }
    }
}
