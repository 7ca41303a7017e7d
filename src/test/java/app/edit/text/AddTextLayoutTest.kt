/*
 * Robolectric tests of the text editing layout. Each test shows an AddTextLayout in a fresh
 * activity, drives its tabs and lists by clicks, and checks the EditTextSticker it holds. Helper
 * extensions read the sticker from the container's first child and click a view and let the looper
 * run. They also tell which tab icons show their active drawable by comparing the resource each
 * drawable was created from.
 */
package app.edit.text

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import flipagram.video.maker.vlog.video.editor.R
import host.activity
import host.idle
import host.show
import host.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import util.ColorPalette

@RunWith(RobolectricTestRunner::class)
class AddTextLayoutTest {

    /**
     * Maps each tab to the drawable it shows when active; activeTabs keeps the tabs whose icon was
     * created from that drawable.
     */
    private val tabs = mapOf(
        R.id.ivTabKeyboard to R.drawable.ic_keyboard_active,
        R.id.ivTabColor to R.drawable.ic_color_active,
        R.id.ivTabFont to R.drawable.ic_font_active,
        R.id.ivTabStyle to R.drawable.ic_font_style_active
    )

    private fun AddTextLayout.sticker() =
        findViewById<LinearLayout>(R.id.textStickerContainer).getChildAt(0) as EditTextSticker

    private fun AddTextLayout.click(id: Int) {
        findViewById<View>(id).performClick()
        // Lets posted work and layout run before the test inspects the result.
        idle()
    }

    private fun AddTextLayout.activeTabs() = tabs.filter { (tab, active) ->
        shadowOf(findViewById<ImageView>(tab).drawable).createdFromResId == active
    }.keys

    /**
     * Reads the shadow input manager's record of whether the soft keyboard is showing.
     */
    private fun AddTextLayout.keyboardShown() =
        shadowOf(context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).isSoftInputVisible

    @Test
    fun newStickerIsFramedAndTakenOutOnlyWithText() {
        val layout = show(AddTextLayout(activity()))
        val container = layout.findViewById<LinearLayout>(R.id.textStickerContainer)
        // The frame is a square at 80 percent of the screen width, the share that
        // DisplayUtils.widthRatio gives.
        val side = (layout.resources.displayMetrics.widthPixels * 0.8f).toInt()
        assertEquals(side, container.width)
        assertEquals(side, container.height)
        // A new layout opens on the keyboard tab.
        assertEquals(setOf(R.id.ivTabKeyboard), layout.activeTabs())

        // With empty text, editTextView gives null and shows a toast asking for text.
        assertNull(layout.editTextView)
        assertEquals("Type your text", ShadowToast.getTextOfLatestToast())

        val sticker = layout.sticker()
        sticker.setText("Hello")
        // Once there is text, the same sticker comes back, detached from the container.
        assertSame(sticker, layout.editTextView)
        assertNull(sticker.parent)
    }

    @Test
    fun existingStickerIsReturnedOrRestored() {
        val context = activity()
        val sticker = EditTextSticker(context, null)
        sticker.setText("Hi")
        // Snapshot of the attributes before any edit, used later to check the restore.
        val start = sticker.textAttrData
        val layout = show(AddTextLayout(context, sticker))
        layout.click(R.id.ivTabColor)
        // Picks palette colour 3; with the text change, this makes the attributes differ from
        // start.
        layout.findViewById<RecyclerView>(R.id.rvTextColors).tap(3)
        sticker.setText("Changed")
        assertNotEquals(start, sticker.textAttrData)

        // discardChanges restores start on the same sticker object, colour and text included, and
        // detaches it.
        assertSame(sticker, layout.discardChanges())
        assertEquals(start, sticker.textAttrData)
        assertEquals(start.color, sticker.currentTextColor)
        assertNull(sticker.parent)
        // A second layout wrapping the same sticker hands it back again.
        assertSame(sticker, AddTextLayout(context, sticker).removeStickerFromContainer())

        val fresh = show(AddTextLayout(activity()))
        // With no existing sticker, both removal calls give null and the new sticker stays in the
        // container.
        assertNull(fresh.removeStickerFromContainer())
        assertNull(fresh.discardChanges())
        assertEquals(1, fresh.findViewById<LinearLayout>(R.id.textStickerContainer).childCount)
    }

    @Test
    fun colorTabListsThePaletteAndColoursTheText() {
        val layout = show(AddTextLayout(activity()))
        layout.click(R.id.ivTabColor)
        val colors = layout.findViewById<RecyclerView>(R.id.rvTextColors)
        // One row per palette colour; tapping row 3 sets both the shown colour and the stored one.
        assertEquals(ColorPalette.colors().size, colors.adapter!!.itemCount)
        colors.tap(3)
        assertEquals(ColorPalette.colors()[3], layout.sticker().currentTextColor)
        assertEquals(ColorPalette.colors()[3], layout.sticker().textAttrData.color)
        assertEquals(setOf(R.id.ivTabColor), layout.activeTabs())
    }

    @Test
    fun fontTabRowSetsTheTextSize() {
        val layout = show(AddTextLayout(activity()))
        layout.click(R.id.ivTabFont)
        val fonts = layout.findViewById<RecyclerView>(R.id.rvFonts)
        assertEquals(EditTextSticker.TEXT_SIZES.size, fonts.adapter!!.itemCount)
        fonts.tap(1)
        // textSize reports pixels, so the sp size is scaled by scaledDensity before comparing;
        // index 1 is 20 sp.
        val scaled = EditTextSticker.TEXT_SIZES[1] * layout.resources.displayMetrics.scaledDensity
        assertEquals(scaled, layout.sticker().textSize, 0.01f)
        assertEquals(1, layout.sticker().textAttrData.textSizeIndex)
    }

    @Test
    fun styleTabSetsAlignmentSpacingAndEffects() {
        val layout = show(AddTextLayout(activity()))
        layout.click(R.id.ivTabStyle)
        val sticker = layout.sticker()
        layout.click(R.id.ivAlignRight)
        // The horizontal mask strips END's relative flag, leaving RIGHT.
        assertEquals(Gravity.RIGHT, sticker.gravity and Gravity.HORIZONTAL_GRAVITY_MASK)
        layout.click(R.id.ivAlignLeft)
        assertEquals(EditTextSticker.Alignment.LEFT, sticker.textAttrData.alignment)
        // The third spacing button picks the doubled multiplier.
        layout.click(R.id.ivLineSpacing3)
        assertEquals(2f, sticker.lineSpacingMultiplier)
        // Background sets flag 16; choosing shadow afterwards leaves only 8, so one effect
        // replaces the other rather than adding to it.
        layout.click(R.id.ivTextBackground)
        assertTrue(sticker.background is ColorDrawable)
        assertEquals(16, sticker.textAttrData.effect)
        layout.click(R.id.ivTextShadow)
        assertTrue(sticker.shadowRadius > 0)
        assertNull(sticker.background)
        assertEquals(8, sticker.textAttrData.effect)
    }

    @Test
    fun textTabOpensTheKeyboardAndOnResumeReopensItOnlyIfShown() {
        val layout = show(AddTextLayout(activity()))
        layout.click(R.id.ivTabColor)
        val panel = layout.findViewById<View>(R.id.rvTextColors)
        // Clicking the colour tab again keeps the same panel view.
        layout.click(R.id.ivTabColor)
        assertSame(panel, layout.findViewById<View>(R.id.rvTextColors))

        layout.onResume()
        // Runs the looper 600 ms so any delayed reopening has had time; with the colour tab
        // active, no keyboard appears.
        idle(600)
        assertFalse(layout.keyboardShown())

        // The keyboard tab focuses the sticker and shows the keyboard.
        layout.click(R.id.ivTabKeyboard)
        assertTrue(layout.keyboardShown())
        assertTrue(layout.sticker().isFocused)
        assertEquals(setOf(R.id.ivTabKeyboard), layout.activeTabs())
        (layout.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(layout.windowToken, 0)
        assertFalse(layout.keyboardShown())
        // The test hid the keyboard itself, so onResume brings it back because the keyboard tab is
        // still active.
        layout.onResume()
        idle(600)
        assertTrue(layout.keyboardShown())
    }
}
