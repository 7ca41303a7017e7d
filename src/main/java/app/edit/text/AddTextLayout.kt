/*
 * Hosts an editor for one text sticker: a square frame holding the sticker above a row of tabs
 * that switch among keyboard entry, a color list, a font list and a style panel. The constructor
 * either adopts an existing sticker, keeping its starting attributes, or creates a fresh one, then
 * inflates the layout, binds the tabs and adds the sticker to the frame. Each tab handler sets
 * currentPanel, swaps what the panel container shows and refreshes the tab icons, while color,
 * font and style choices go straight to the sticker. The caller gets the sticker back through
 * editTextView, removeStickerFromContainer or discardChanges, and each of these detaches it from
 * the frame whenever it returns it.
 */
package app.edit.text

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import anim.PanelInterpolator

import flipagram.video.maker.vlog.video.editor.R

import model.TextAttrData

import ui.adapter.ColorAdapter
import ui.adapter.FontAdapter

import util.ColorPalette
import util.DisplayUtils
import util.Tracker

/**
 * The class has only a programmatic constructor, so it cannot be inflated from XML; the annotation
 * silences the lint warning about that.
 */
@SuppressLint("ViewConstructor")
class AddTextLayout(
    context: Context?,
    editTextSticker: EditTextSticker? = null
) : LinearLayout(context) {

    /**
     * Records the selected tab, which decides the highlighted icon in updateTabIcons and lets the
     * color, font and style handlers ignore a repeat tap.
     */
    enum class EditPanel {
        NONE,
        TEXT,
        FONTS,
        COLOR,
        STYLE
    }

    /**
     * Set by showKeyboard and cleared by hideKeyboard; onResume reads it to decide whether to
     * reopen the keyboard.
     */
    private var keyboardShown = false
    /**
     * Created once and reused each time the color panel is inflated again, so the palette set in
     * setupLayout stays loaded.
     */
    private val colorAdapter = ColorAdapter { stickerView?.setColor(it) }
    /**
     * The value the font list reports is passed through applyTextSize to the sticker's
     * setTextSize.
     */
    private val fontAdapter = FontAdapter { applyTextSize(it) }

    /**
     * Starts as TEXT so the keyboard tab is highlighted by the first updateTabIcons call, though
     * the keyboard itself is not shown until a tab tap or onResume.
     */
    private var currentPanel = EditPanel.TEXT
    private var stickerView: EditTextSticker? = null
    /**
     * True only when the constructor received a sticker; removeStickerFromContainer and
     * discardChanges hand the sticker back only in that case.
     */
    var editingExisting = false
        private set
    /**
     * The sticker's textAttrData as read at construction; discardChanges restores it.
     */
    private var initialAttr: TextAttrData? = null

    /**
     * Reading this property has a side effect: with non-empty text it detaches the sticker from
     * the frame and returns it, otherwise it shows a toast and returns null, leaving the sticker
     * in place.
     */
    val editTextView: EditTextSticker?
        get() {
            if (stickerView?.mainText!!.length > 0) {
                findViewById<LinearLayout>(R.id.textStickerContainer).removeView(stickerView)
                return stickerView
            } else {
                Toast.makeText(
                    context, context.getString(R.string.type_your_text), Toast.LENGTH_LONG
                ).show()
            }

            return null
        }

    /**
     * stickerView must be assigned before setupLayout, because addStickerToContainer only creates
     * a sticker when none was passed in.
     */
    init {
        if (editTextSticker != null) {
            stickerView = editTextSticker
            editingExisting = true
            initialAttr = editTextSticker.textAttrData
        }
        setupLayout()
        // Runs after setupLayout because the tab icons only exist once the layout is inflated.
        updateTabIcons()
    }

    private fun setupLayout() {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Attaches the layout to this view; every later findViewById depends on this having run.
        View.inflate(context, R.layout.layout_add_text, this)
        colorAdapter.setItems(ColorPalette.colors())

        // Tab listeners are bound here once; only the panel views are rebuilt on each tab change.
        bindTabClicks()
        addStickerToContainer()
    }

    private fun addStickerToContainer() {
        if (stickerView == null) {
            stickerView = EditTextSticker(context, null)
            // A sticker built in code has no id, so it gets a unique generated one.
            stickerView!!.id = View.generateViewId()
        }

        // square frame sized from the screen width
        val width =
            (DisplayUtils.screenWidth(context) * DisplayUtils.widthRatio()).toInt()
        // For example, a 1080 px screen and a ratio of 0.9 give 972 px for both sides; toInt drops
        // any fraction.
        findViewById<LinearLayout>(R.id.textStickerContainer).layoutParams.width = width
        findViewById<LinearLayout>(R.id.textStickerContainer).layoutParams.height = width
        // A sticker passed in must have no parent at this point, since ViewGroup.addView throws
        // for a child that already has one.
        findViewById<LinearLayout>(R.id.textStickerContainer).addView(stickerView)
    }

    /**
     * A new sticker stays in the frame and null is returned; only an existing one is detached and
     * returned.
     */
    fun removeStickerFromContainer(): EditTextSticker? {
        if (editingExisting) {
            findViewById<LinearLayout>(R.id.textStickerContainer).removeView(stickerView)
            return stickerView
        }
        return null
    }

    /**
     * For an existing sticker the starting attributes are put back before it is detached, so the
     * caller gets it unchanged; if no attributes were recorded it returns null and leaves the
     * sticker attached.
     */
    fun discardChanges(): EditTextSticker? {
        hideKeyboard()
        if (editingExisting) {
            val backup = initialAttr ?: return null
            stickerView?.setAttr(backup)
            findViewById<LinearLayout>(R.id.textStickerContainer).removeView(stickerView)
            stickerView?.clearFocus()
            return stickerView
        }
        // A new sticker only loses focus and stays in the frame; nothing is returned.
        stickerView?.clearFocus()
        return null
    }

    fun onResume() {
        Tracker.log("add text layout on resume")
        // A single 500 ms countdown whose ticks are ignored serves as a delay, after which the
        // keyboard is reopened only if it was open before.
        object : CountDownTimer(500, 500) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                if (keyboardShown) {
                    showKeyboard()
                }
            }
        }.start()
    }

    private fun hideKeyboard() {
        // The flag is cleared so a later onResume does not reopen the keyboard.
        keyboardShown = false
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    private fun showKeyboard() {
        keyboardShown = true
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The request targets the sticker; showTextPanel asks for focus on it right after this
        // call.
        imm.showSoftInput(stickerView, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Over 250 ms the view fades from half to full opacity while sliding up 64 px into place, both
     * paced by PanelInterpolator.
     */
    private fun animateIn(view: View) {
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f),
            ObjectAnimator.ofFloat(view, "translationY", 64f, 0f)
        )
        set.setDuration(250)
        set.setInterpolator(PanelInterpolator())
        set.start()
    }

    /**
     * Clearing first keeps at most one panel in the container.
     */
    private fun showPanel(view: View) {
        findViewById<LinearLayout>(R.id.editPanelContainer).removeAllViews()
        findViewById<LinearLayout>(R.id.editPanelContainer).addView(view)
        animateIn(view)
    }

    /**
     * The text tab has no panel view: the container is emptied so the keyboard takes its place.
     */
    private fun showTextPanel() {
        currentPanel = EditPanel.TEXT
        findViewById<LinearLayout>(R.id.editPanelContainer).removeAllViews()
        showKeyboard()
        stickerView?.requestFocus()
    }

    /**
     * A fresh view is inflated on each visit while the shared adapter keeps its colors, shown in a
     * horizontal row.
     */
    private fun showColorPanel() {
        val view = View.inflate(context, R.layout.layout_edit_text_color, null)
        showPanel(view)
        val rvColors = view.findViewById<RecyclerView>(R.id.rvTextColors)
        rvColors.adapter = colorAdapter
        rvColors.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
    }

    /**
     * Fonts are shown in a vertical list backed by the shared fontAdapter.
     */
    private fun showFontPanel() {
        val view = View.inflate(context, R.layout.layout_edit_text_fonts, null)
        showPanel(view)
        view.findViewById<RecyclerView>(R.id.rvFonts).adapter = fontAdapter
        view.findViewById<RecyclerView>(R.id.rvFonts).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    /**
     * Wires three alignments, four line-spacing tiers (0 to 3), background and shadow to the
     * sticker.
     */
    private fun showStylePanel() {
        val view = View.inflate(context, R.layout.layout_edit_text_style, null)
        showPanel(view)
        view.findViewById<AppCompatImageView>(R.id.ivAlignLeft).setOnClickListener { onAlignLeftClick(it) }
        view.findViewById<AppCompatImageView>(R.id.ivAlignCenter).setOnClickListener { onAlignCenterClick(it) }
        view.findViewById<AppCompatImageView>(R.id.ivAlignRight).setOnClickListener { onAlignRightClick(it) }
        view.findViewById<AppCompatImageView>(R.id.ivLineSpacing0).setOnClickListener { onSpacingTier0Click(it) }
        view.findViewById<AppCompatImageView>(R.id.ivLineSpacing1).setOnClickListener { onSpacingTier1Click(it) }
        view.findViewById<AppCompatImageView>(R.id.ivLineSpacing2).setOnClickListener { onSpacingTier2Click(it) }
        view.findViewById<AppCompatImageView>(R.id.ivLineSpacing3).setOnClickListener { onSpacingTier3Click(it) }
        view.findViewById<AppCompatImageView>(R.id.ivTextBackground).setOnClickListener { onBackgroundClick(it) }
        view.findViewById<AppCompatImageView>(R.id.ivTextShadow).setOnClickListener { onShadowClick(it) }
    }

    private fun bindTabClicks() {
        findViewById<AppCompatImageView>(R.id.ivTabKeyboard).setOnClickListener { onTextTabClick(it) }
        findViewById<AppCompatImageView>(R.id.ivTabColor).setOnClickListener { onColorTabClick(it) }
        findViewById<AppCompatImageView>(R.id.ivTabFont).setOnClickListener { onFontsTabClick(it) }
        findViewById<AppCompatImageView>(R.id.ivTabStyle).setOnClickListener { onStyleTabClick(it) }
    }

    /**
     * All four icons are reset to their default image first, so only the current tab shows its
     * active image.
     */
    private fun updateTabIcons() {
        findViewById<AppCompatImageView>(R.id.ivTabKeyboard)
            .setImageResource(R.drawable.ic_keyboard_default)
        findViewById<AppCompatImageView>(R.id.ivTabFont)
            .setImageResource(R.drawable.ic_font_default)
        findViewById<AppCompatImageView>(R.id.ivTabColor)
            .setImageResource(R.drawable.ic_color_default)
        findViewById<AppCompatImageView>(R.id.ivTabStyle)
            .setImageResource(R.drawable.ic_font_style_default)
        when (currentPanel) {
            EditPanel.TEXT -> findViewById<AppCompatImageView>(R.id.ivTabKeyboard)
                .setImageResource(R.drawable.ic_keyboard_active)
            EditPanel.FONTS -> findViewById<AppCompatImageView>(R.id.ivTabFont)
                .setImageResource(R.drawable.ic_font_active)
            EditPanel.STYLE -> findViewById<AppCompatImageView>(R.id.ivTabStyle)
                .setImageResource(R.drawable.ic_font_style_active)
            EditPanel.COLOR -> findViewById<AppCompatImageView>(R.id.ivTabColor)
                .setImageResource(R.drawable.ic_color_active)
            EditPanel.NONE -> TODO()
        }
    }

    /**
     * Unlike the other tabs there is no early return, so tapping it again shows the keyboard and
     * refocuses the sticker.
     */
    private fun onTextTabClick(v: View) {
        currentPanel = EditPanel.TEXT
        showTextPanel()
        updateTabIcons()
    }

    private fun onColorTabClick(v: View) {
        // Returning early on a repeat tap avoids inflating and animating the same panel again.
        if (currentPanel == EditPanel.COLOR) return
        hideKeyboard()
        currentPanel = EditPanel.COLOR
        showColorPanel()
        updateTabIcons()
    }

    private fun onFontsTabClick(v: View) {
        if (currentPanel == EditPanel.FONTS) return
        currentPanel = EditPanel.FONTS
        hideKeyboard()
        showFontPanel()
        updateTabIcons()
    }

    private fun onStyleTabClick(v: View) {
        if (currentPanel == EditPanel.STYLE) return
        currentPanel = EditPanel.STYLE
        hideKeyboard()
        showStylePanel()
        updateTabIcons()
    }

    /**
     * Each spacing tier handler passes its own tier number, 0 to 3, to the sticker.
     */
    private fun onSpacingTier0Click(v: View) {
        stickerView?.setLineSpacing(0)
    }

    private fun onSpacingTier1Click(v: View) {
        stickerView?.setLineSpacing(1)
    }

    private fun onSpacingTier2Click(v: View) {
        stickerView?.setLineSpacing(2)
    }

    private fun onSpacingTier3Click(v: View) {
        stickerView?.setLineSpacing(3)
    }

    /**
     * Background and shadow are both applied through setEffect with different constants.
     */
    private fun onBackgroundClick(v: View) {
        stickerView?.setEffect(EditTextSticker.EFFECT_BACKGROUND)
    }

    private fun onShadowClick(v: View) {
        stickerView?.setEffect(EditTextSticker.EFFECT_SHADOW)
    }

    /**
     * Each alignment handler passes the matching EditTextSticker.Alignment value.
     */
    private fun onAlignLeftClick(v: View) {
        stickerView?.setAlignment(EditTextSticker.Alignment.LEFT)
    }

    private fun onAlignCenterClick(v: View) {
        stickerView?.setAlignment(EditTextSticker.Alignment.CENTER)
    }

    private fun onAlignRightClick(v: View) {
        stickerView?.setAlignment(EditTextSticker.Alignment.RIGHT)
    }

    /**
     * The font list's callback value is forwarded as a size index to setTextSize.
     */
    private fun applyTextSize(fontSizeIndex: Int) {
        stickerView?.setTextSize(fontSizeIndex)
    }

}
