package data

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

import androidx.core.content.res.ResourcesCompat

/**
 * Where the sticker chooser's grid takes its sticker images from. initialize keeps the app's
 * resources, load the theme of the context that shows them.
 */
object StickerStore {

    private lateinit var resources: Resources
    private var theme: Resources.Theme? = null

    fun initialize(context: Context) {
        resources = context.applicationContext.resources
    }

    fun load(context: Context) {
        theme = context.theme
    }

    /**
     * The sticker string is a drawable resource id written as a number.
     */
    fun sticker(sticker: String): Drawable? = ResourcesCompat.getDrawable(resources, sticker.toInt(), theme)
}
