package util

import android.media.MediaMetadataRetriever

object MediaInfo {

    /**
     * The duration that the file's metadata gives, in milliseconds; 0 when it gives none.
     */
    fun durationMillis(path: String): Long {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0
        } finally {
            retriever.release()
        }
    }
}
