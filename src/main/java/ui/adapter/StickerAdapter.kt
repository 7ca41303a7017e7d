package ui.adapter

import androidx.appcompat.widget.AppCompatImageView

import base.BaseAdapter
import base.BaseViewHolder

import data.StickerStore

import flipagram.video.maker.vlog.video.editor.R

/**
 * Shows stickers given as drawable ids written as numbers, and hands the tapped one to onPick.
 */
class StickerAdapter(val onPick: (String) -> Unit) : BaseAdapter<String>() {

    override fun getLayoutRes(position: Int): Int = R.layout.item_sticker

    fun setStickers(stickers: ArrayList<String>) {
        setItems(stickers)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val v = holder.itemView
        val item = items[position]
        v.findViewById<AppCompatImageView>(R.id.stickerImage).setImageDrawable(StickerStore.sticker(item))
        v.setOnClickListener {
            onPick(item)
        }
    }
}
