package util

import entity.MediaRow

object MediaRowSorter {

    /**
     * Orders the rows newest first, in place, so the rows of one day stand together.
     */
    fun sortNewestFirst(rows: ArrayList<MediaRow>) {
        rows.sortByDescending { it.date }
    }
}
