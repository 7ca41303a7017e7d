/*
 * Lists videos to join with one highlighted selection, tracked both by each item's selected flag
 * and by selectedIndex. A tap clears the previously selected item, marks the tapped one, redraws
 * the list and then reports the item to onSelect. selectById sets the selection from outside
 * without calling onSelect. Each row shows a thumbnail and a duration label.
 */
package ui.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import base.BaseAdapter
import base.BaseViewHolder

import com.acatapps.videomaker.application.VideoMakerApplication
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import entity.VideoItem

import flipagram.video.maker.vlog.video.editor.R

import util.DisplayUtils
import util.DurationFormatter
import util.DurationRounding
import util.MediaInfo

class JoinerVideoAdapter : BaseAdapter<VideoItem>() {

    /**
     * A value of -1 means no item is selected, so the next tap has nothing to clear.
     */
    private var selectedIndex: Int = -1

    var onSelect: ((item: VideoItem) -> Unit)? = null

    override fun getLayoutRes(position: Int): Int = R.layout.item_video_in_joiner

    /**
     * This is the thumbnail edge in pixels for 76 dp, for example 228 at density 3. It is
     * truncated to Int when passed to Glide.
     */
    private val thumbSize: Float = DisplayUtils.density(VideoMakerApplication.context) * 76

    private fun onItemClicked(position: Int, item: VideoItem, v: View) {
        if(selectedIndex >= 0) {
            items[selectedIndex].selected = false
        }
        selectedIndex = position
        items[selectedIndex].selected = true
        notifyDataSetChanged()
        onSelect?.invoke(item)
    }

    /**
     * Every item whose id equals the argument is selected and all others cleared; selectedIndex
     * follows the first of them, so a later click clears it.
     */
    fun selectById(id: Int) {
        for(item in items) {
            item.selected = item.id == id
        }
        // If no item has the id, indexOfFirst gives -1, and nothing counts as selected.
        selectedIndex = items.indexOfFirst { it.id == id }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        val v = holder.itemView

        Glide.with(v.context)
            .load(item.thumbnailPath)
            .apply(RequestOptions().override(thumbSize.toInt()))
            .into(v.findViewById<AppCompatImageView>(R.id.thumbnail))

        // The duration is read from the file at thumbnailPath each time the row is bound. The
        // milliseconds are turned into fractional seconds before rounding and formatting.
        val durationMillis = MediaInfo.durationMillis(item.thumbnailPath)

        v.findViewById<AppCompatTextView>(R.id.durationLabel).text = DurationFormatter.format(DurationRounding.toWholeSeconds(durationMillis.toFloat() / 1000))

        if(item.selected) {
            v.findViewById<View>(R.id.selectedBorder).visibility = View.VISIBLE
        } else {
            v.findViewById<View>(R.id.selectedBorder).visibility = View.GONE
        }

        v.setOnClickListener {
            onItemClicked(position, item, it)
        }
    }
}
