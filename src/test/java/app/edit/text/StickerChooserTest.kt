/*
 * Robolectric tests of the sticker chooser. They cover the grid's columns and first collection,
 * and the delivery of taps to the callback. They also cover switching among the nine collection
 * buttons and listing asset files as file URLs.
 */
package app.edit.text

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipagram.video.maker.vlog.video.editor.R
import host.activity
import host.idle
import host.row
import host.show
import host.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.adapter.StickerAdapter

@RunWith(RobolectricTestRunner::class)
class StickerChooserTest {

    private val StickerChooser.grid get() = findViewById<RecyclerView>(R.id.rv_stickers)

    private fun StickerChooser.stickers() = (grid.adapter as StickerAdapter).items

    @Test
    fun tappedStickerGoesToTheCallbackOnlyWhenOneIsSet() {
        val chooser = show(StickerChooser(activity(), Robolectric.buildAttributeSet().build()))
        // Five columns; the first collection holds nine stickers.
        assertEquals(5, (chooser.grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(9, chooser.stickers().size)
        val image = chooser.grid.row(0).findViewById<ImageView>(R.id.stickerImage)
        // The first cell's drawable is created from the id its item names.
        assertEquals(2131165528, shadowOf(image.drawable).createdFromResId)

        // This tap comes before any callback is set and is dropped; only the second tap reaches
        // picked.
        chooser.grid.tap(1)
        val picked = ArrayList<String>()
        chooser.callback = object : StickerChooser.StickerCallback {
            override fun onStickerSelected(sticker: String) {
                picked.add(sticker)
            }
        }
        chooser.grid.tap(1)
        assertEquals(listOf("2131165529"), picked)
    }

    @Test
    fun collectionButtonsSwapTheGridAndEveryStickerResolves() {
        val chooser = show(StickerChooser(activity()))
        val sizes = ArrayList<Int>()
        for (n in 1..9) {
            // Looks the buttons up by name, iv_sticker1 to iv_sticker9.
            val button = chooser.resources.getIdentifier("iv_sticker$n", "id", chooser.context.packageName)
            chooser.findViewById<ImageView>(button).performClick()
            idle()
            sizes.add(chooser.grid.adapter!!.itemCount)
            for (sticker in chooser.stickers()) {
                // Every item must parse to the id of a drawable resource that loads.
                assertEquals("drawable", chooser.resources.getResourceTypeName(sticker.toInt()))
                assertTrue(chooser.resources.getDrawable(sticker.toInt(), null) != null)
            }
        }
        // Item counts of the nine collections in button order; the last collection stays shown.
        assertEquals(listOf(9, 21, 20, 9, 24, 25, 21, 14, 16), sizes)
        assertEquals("2131165715", chooser.stickers()[0])
    }

    @Test
    fun listAssetPathsNamesEachFileOfTheFolder() {
        val paths = StickerChooser(activity()).listAssetPaths("lut-preview")
        assertEquals(6, paths.size)
        assertTrue("file:///android_asset/lut-preview/COOL.jpg" in paths)
    }
}
