/*
 * Shows one swatch per colour int and passes the tapped colour to onPick.
 */
package ui.adapter

import android.view.View

import base.BaseAdapter
import base.BaseViewHolder

import flipagram.video.maker.vlog.video.editor.R

class ColorAdapter(val onPick: (Int) -> Unit) : BaseAdapter<Int>() {

    override fun getLayoutRes(position: Int): Int = R.layout.item_text_color

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val v = holder.itemView
        val item = items[position]
        // The item is the colour itself, so it paints the swatch directly.
        v.findViewById<View>(R.id.colorSwatch).setBackgroundColor(item)
        v.setOnClickListener {
            onPick(item)
        }
    }
}
