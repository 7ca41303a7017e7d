/*
 * Groups media into albums keyed by bucket id and lists them. Each row shows the album name with
 * its item count and a thumbnail of its first item. groupMediaIntoAlbums rebuilds the whole list
 * from a flat media list, and addMedia appends to an album already present. A tap on a row passes
 * that album to onSelect.
 */
package ui.adapter

import android.annotation.SuppressLint
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import base.BaseAdapter
import base.BaseViewHolder

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import entity.AlbumItem

import flipagram.video.maker.vlog.video.editor.R

import model.MediaItem

class AlbumAdapter : BaseAdapter<AlbumItem>() {
    override fun getLayoutRes(position: Int): Int = R.layout.item_media_album

    var onSelect: ((AlbumItem) -> Unit)? = null

    private fun onItemClicked(item: AlbumItem, v: View) {
        onSelect?.invoke(item)
    }

    /**
     * Only the first album whose key equals the bucket id receives the item. When no album
     * matches, the item is dropped, though the list is still redrawn.
     */
    fun addMedia(mediaData: MediaItem) {
        for(i in items.indices) {
            if(items[i].key == mediaData.bucketId) {
                items[i].media.add(mediaData)
                break
            }
        }
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val v = holder.itemView
        val item = items[position]

        // The count follows the name in parentheses, so three items in an album named Camera give
        // "Camera(3)".
        v.findViewById<AppCompatTextView>(R.id.albumName).text = item.name + "(" + item.media.size+ ")"

        if(item.media.size > 0) {
            Glide.with(v.context)
                    .load(item.media[0].thumbnailPath)
                    .apply(RequestOptions().override(200))
                    .into(v.findViewById<AppCompatImageView>(R.id.albumThumbnail))
        }

        v.setOnClickListener {
            this.onItemClicked(item, it)
        }

    }

    /**
     * Albums keep the order in which their bucket ids first appear, so ids A, B, A yield album A
     * with two items and album B with one. An empty input returns early and leaves the current
     * albums in place.
     */
    fun groupMediaIntoAlbums(itemsInput: ArrayList<MediaItem>) {
        if(itemsInput.size < 1) return

        val arr = ArrayList<AlbumItem>()
        var album = AlbumItem(itemsInput[0].folderName, itemsInput[0].bucketId)
        arr.add(album)
        album.media.add(itemsInput[0])
        for(i in 1 until itemsInput.size) {
            val media = itemsInput[i]
            var duplicated = false
            for(j in 0 until arr.size) {
                if(arr[j].key == media.bucketId) {
                    arr[j].media.add(media)
                    duplicated = true
                    break
                }
            }
            if(!duplicated) {
                album = AlbumItem(media.folderName, media.bucketId)
                arr.add(album)
                arr[arr.size-1].media.add(media)
            }
        }
        items.clear()
        items.addAll(arr)
        notifyDataSetChanged()
    }
}
