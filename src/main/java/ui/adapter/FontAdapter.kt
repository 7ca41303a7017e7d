/*
 * Loads the TEXT_SIZES values at construction. Each row draws its sample in that sp size and
 * labels it with the whole number. A tap reports the row's index.
 */
package ui.adapter

import android.util.TypedValue

import androidx.appcompat.widget.AppCompatTextView

import app.edit.text.EditTextSticker

import base.BaseAdapter
import base.BaseViewHolder

import flipagram.video.maker.vlog.video.editor.R

/**
 * One row per text size of EditTextSticker, each written in its size; onPick gets the row's index.
 */
class FontAdapter(val onPick: (Int) -> Unit) : BaseAdapter<Float>() {

    init {
        // Filled here rather than through setItems, so the rows exist as soon as the adapter does.
        items.addAll(EditTextSticker.TEXT_SIZES.toList())
    }

    override fun getLayoutRes(position: Int): Int = R.layout.item_font_size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val v = holder.itemView
        val item = items[position]
        val sample = v.findViewById<AppCompatTextView>(R.id.fontSample)
        sample.setTextSize(TypedValue.COMPLEX_UNIT_SP, item)
        // The label drops the fraction: 24f shows as 24.
        sample.text = item.toInt().toString()
        v.setOnClickListener {
            // Passes the position as bound, which is the index that EditTextSticker.setTextSize
            // expects, not the size.
            onPick(position)
        }
    }
}
