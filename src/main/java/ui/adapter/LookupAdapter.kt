/*
 * Shows one preview tile per lookup type, in the order LookupStore returns them, and highlights
 * the selected tile by its position. A tap reports the type to onSelectLookup and then moves the
 * highlight. selectLookup moves the highlight from outside without calling back.
 */
package ui.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import base.BaseAdapter
import base.BaseViewHolder

import entity.LookupItem

import flipagram.video.maker.vlog.video.editor.R

import util.LookupStore
import util.LookupStore.LookupType
import util.LutPreviewLoader

class LookupAdapter(val onSelectLookup: (LookupType) -> Unit) : BaseAdapter<LookupItem>() {
    /**
     * A value of -1 means no tile is highlighted.
     */
    private var selectedIndex = -1
    init {
        val list = LookupStore.lookupTypes()
        for(item in list) {
            items.add(LookupItem(item))
        }
        notifyDataSetChanged()
    }

    /**
     * The callback runs before the highlight moves and the list is redrawn.
     */
    private fun onItemClicked(item: LookupItem, position: Int, v: View) {
        onSelectLookup(item.lookupType)
        selectedIndex = position
        this.notifyDataSetChanged()
    }

    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_lookup
    }

    /**
     * Highlights the first tile whose type matches. An unknown type leaves both the highlight and
     * the view unchanged.
     */
    fun selectLookup(lookupType: LookupType) {
        for(i in 0 until items.size) {
            val item = items[i]
            if(lookupType == item.lookupType) {
                selectedIndex = i
                notifyDataSetChanged()
                return
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val v = holder.itemView
        val item = items[position]
        v.setOnClickListener {
            onItemClicked(item, position, it)
        }
        if(selectedIndex == position) {
            v.findViewById<View>(R.id.selectedBorder).visibility = View.VISIBLE
        } else {
            v.findViewById<View>(R.id.selectedBorder).visibility = View.GONE
        }
        // The preview bitmap is loaded again on every bind, from a path under lut-preview built
        // from the type's string form plus ".jpg".
        v.findViewById<AppCompatImageView>(R.id.lookupPreview).setImageBitmap(
            LutPreviewLoader.loadBitmap("lut-preview/${item.lookupType}.jpg"))
        v.findViewById<AppCompatTextView>(R.id.lookupName).text = item.label
    }
}
