/*
 * Decodes an image from the app's assets and closes the stream once decoding is done.
 */
package util

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.acatapps.videomaker.application.VideoMakerApplication

object LutPreviewLoader {

    fun loadBitmap(assetPath: String): Bitmap? =
        VideoMakerApplication.context.assets.open(assetPath).use { BitmapFactory.decodeStream(it) }
}
