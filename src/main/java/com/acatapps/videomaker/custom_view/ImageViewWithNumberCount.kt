/*
 * A thumbnail that keeps a pick count and a selection flag. Each setter stores its value and
 * invalidates the view. onDraw then paints the image with a filled circle and the count in the top
 * right corner.
 */
package com.acatapps.videomaker.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * A thumbnail that draws how many times it was picked in its top right corner, in selection mode
 * and only once the count is above zero.
 */
class ImageViewWithNumberCount(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private var count = 0
    private var selectionMode = false
    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#1e88e5") }
    /**
     * The text size is 14 dp in pixels, and onDraw reuses it as the badge radius.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 14 * resources.displayMetrics.density
    }

    fun setCount(count: Int) {
        this.count = count
        invalidate()
    }

    fun showSelectionMode() {
        selectionMode = true
        invalidate()
    }

    fun hideSelectionMode() {
        selectionMode = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!selectionMode || count < 1) return
        val radius = textPaint.textSize
        // The circle touches the top and right edges: its centre is one radius in from the right
        // and one radius down.
        val x = width - radius
        canvas.drawCircle(x, radius, radius, badgePaint)
        // Moves the baseline by half of ascent plus descent, so the digits sit centred on the
        // circle's centre.
        canvas.drawText(count.toString(), x, radius - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
    }
}
