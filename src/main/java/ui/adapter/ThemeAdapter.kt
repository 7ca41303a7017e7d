/*
 * Shows theme tiles with an asset icon, a download state and a border on the selected theme. The
 * selection is a file name set through setSelectedTheme and compared with each item's fileName. A
 * tap only forwards the item to onSelect, so the border moves only when setSelectedTheme is
 * called.
 */
package ui.adapter

import android.net.Uri
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import base.BaseAdapter
import base.BaseViewHolder

import com.bumptech.glide.Glide

import flipagram.video.maker.vlog.video.editor.R

import java.io.File

import model.ThemeItem

import util.AppStorage

class ThemeAdapter : BaseAdapter<ThemeItem>() {

    var onSelect: ((item: ThemeItem) -> Unit)? = null
    var showDownloadIcon = false

    /**
     * Starts as "None", which highlights only an item whose fileName is exactly that string.
     */
    private var selectedTheme: String = "None"

    fun setSelectedTheme(themeFileName: String) {
        this.selectedTheme = themeFileName
        notifyDataSetChanged()
    }

    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_theme_in_home
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val v = holder.itemView

        val item = items[position]

        v.findViewById<AppCompatTextView>(R.id.themeName).text = item.title
        val uri = "file:///android_asset/theme-icon/${item.fileName}.jpg"
        // A "none" item shows a bundled icon and no download state. Clearing the Glide request
        // first stops a load started for a recycled row from replacing that icon.
        if (item.kind == "none") {
            Glide.with(v.context).clear(v.findViewById<AppCompatImageView>(R.id.themeIcon))
            v.findViewById<AppCompatImageView>(R.id.themeIcon).setImageResource(R.drawable.ic_none)
            v.findViewById<AppCompatImageView>(R.id.downloadIcon).visibility = View.GONE
            v.findViewById<View>(R.id.downloadOverlay).visibility = View.GONE
        } else {
            Glide.with(v.context).load(Uri.parse(uri)).into(v.findViewById<AppCompatImageView>(R.id.themeIcon))
            // The theme video is already stored locally
            if(File(AppStorage.themeDirectory() + "/" + item.fileName + ".mp4").exists()) {
                v.findViewById<AppCompatImageView>(R.id.downloadIcon).visibility = View.GONE
                v.findViewById<View>(R.id.downloadOverlay).visibility = View.GONE
            } else {
                v.findViewById<AppCompatImageView>(R.id.downloadIcon).visibility = View.VISIBLE
                // For a theme not yet downloaded, the download icon always shows, and the overlay
                // is hidden only while showDownloadIcon is true.
                if(showDownloadIcon) {
                    v.findViewById<View>(R.id.downloadOverlay).visibility = View.GONE
                } else {
                    v.findViewById<View>(R.id.downloadOverlay).visibility = View.VISIBLE
                }
            }
        }
        if(selectedTheme == item.fileName) {
            v.findViewById<View>(R.id.selectedBorder).visibility = View.VISIBLE
        } else {
            v.findViewById<View>(R.id.selectedBorder).visibility = View.GONE
        }

        v.setOnClickListener {
            this.onItemClicked(item, it)
        }
    }

    private fun onItemClicked(item: ThemeItem, v: View) {
        onSelect?.invoke(item)
    }
}
