/*
 * A text view that keeps the sticker's colour, size index, spacing tier, effect bits and alignment
 * as fields. Every setter stores its field and then calls apply, which pushes all fields to the
 * view at once. setAttr restores a whole TextAttrData in one pass. textAttrData reads the fields
 * back together with the current text. So a snapshot taken before edits can be handed to setAttr
 * to undo them.
 */
package app.edit.text

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatEditText

import model.TextAttrData

/**
 * The editable text of a text sticker. Its attributes are kept as fields, so textAttrData always
 * reports what the view shows.
 */
class EditTextSticker(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    /**
     * Each alignment carries only horizontal gravity bits; apply adds vertical centring to them.
     */
    enum class Alignment(val gravity: Int) {
        LEFT(Gravity.START),
        CENTER(Gravity.CENTER_HORIZONTAL),
        RIGHT(Gravity.END)
    }

    companion object {
        /**
         * The effects are separate bits, so both can sit in one int, and apply tests each with a
         * bitwise and.
         */
        const val EFFECT_SHADOW = 8
        const val EFFECT_BACKGROUND = 16

        /**
         * The text sizes in sp that setTextSize picks from by index.
         */
        val TEXT_SIZES = floatArrayOf(16f, 20f, 24f, 32f, 40f, 56f)
        /**
         * Multipliers picked by the lineSpacing tier, from 0 to 3; tier 3 doubles the spacing, and
         * a tier outside 0..3 throws in apply.
         */
        private val LINE_SPACINGS = floatArrayOf(1f, 1.25f, 1.5f, 2f)
    }

    private var color = Color.WHITE
    /**
     * Index into TEXT_SIZES; the start value 2 gives 24 sp.
     */
    private var textSizeIndex = 2
    private var lineSpacing = 0
    private var effect = 0
    private var alignment = Alignment.CENTER

    val mainText: String
        get() = text.toString()

    val textAttrData: TextAttrData
        get() = TextAttrData(mainText, color, textSizeIndex, lineSpacing, effect, alignment)

    /**
     * Applies the defaults at creation, so a new sticker already shows white, centred, 24 sp text
     * before any setter runs.
     */
    init {
        apply()
    }

    /**
     * Sets the text, then all fields, and applies once, so handing back an earlier textAttrData
     * undoes every later change.
     */
    fun setAttr(attr: TextAttrData) {
        setText(attr.text)
        color = attr.color
        textSizeIndex = attr.textSizeIndex
        lineSpacing = attr.lineSpacing
        effect = attr.effect
        alignment = attr.alignment
        apply()
    }

    fun setColor(color: Int) {
        this.color = color
        apply()
    }

    fun setTextSize(index: Int) {
        textSizeIndex = index
        apply()
    }

    fun setLineSpacing(tier: Int) {
        lineSpacing = tier
        apply()
    }

    /**
     * EFFECT_SHADOW draws a shadow under the text, EFFECT_BACKGROUND a plate behind it.
     */
    fun setEffect(effect: Int) {
        this.effect = effect
        apply()
    }

    fun setAlignment(alignment: Alignment) {
        this.alignment = alignment
        apply()
    }

    private fun apply() {
        setTextColor(color)
        // The Float argument selects TextView's sp overload, not the Int index setter above; index
        // 2 gives 24 sp.
        setTextSize(TEXT_SIZES[textSizeIndex])
        // Extra spacing stays 0; only the multiplier changes.
        setLineSpacing(0f, LINE_SPACINGS[lineSpacing])
        gravity = alignment.gravity or Gravity.CENTER_VERTICAL
        if (effect and EFFECT_SHADOW != 0) setShadowLayer(4f, 2f, 2f, Color.BLACK) else setShadowLayer(0f, 0f, 0f, 0)
        // Turning the bit off sets the background to null, which also drops any background the
        // layout gave the view.
        if (effect and EFFECT_BACKGROUND != 0) setBackgroundColor(Color.parseColor("#99000000")) else background = null
    }
}
