/*
 * Displays a media grid split by date header rows, where a header is a MediaRow with an empty path
 * and only a date. sourceItems holds the plain media list, and setItems and addItem pass it
 * through buildWithHeaders to produce the items the grid binds. Each media row carries a count
 * that taps, incrementCounts and updateCounts change, and it is shown as a badge. selectionMode
 * decides whether thumbnails show their selection state.
 */
package ui.adapter

import android.annotation.SuppressLint
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import base.BaseAdapter
import base.BaseViewHolder

import com.acatapps.videomaker.application.VideoMakerApplication
import com.acatapps.videomaker.custom_view.ImageViewWithNumberCount
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import constant.MediaType

import entity.MediaRow

import flipagram.video.maker.vlog.video.editor.R

import java.util.Calendar

import model.MediaItem

import util.DisplayUtils
import util.DurationFormatter
import util.DurationRounding
import util.MediaRowSorter

class MediaAdapter(val callback: (MediaRow) -> Unit)
    : BaseAdapter<MediaRow>() {

    /**
     * This is the cell width in pixels. The screen is split into as many 90 dp columns as fit, so
     * 1080 px at density 3 gives 1080 / 270 = 4 columns of 270 px.
     */
    val thumbSize: Int
    var selectionMode = true

    init {
        items.clear()
        notifyDataSetChanged()
        val context = VideoMakerApplication.context
        val density = DisplayUtils.density(context)
        val numberOfColumn = (DisplayUtils.screenWidth(context) / (90 * density)).toInt()
        thumbSize = DisplayUtils.screenWidth(context) / numberOfColumn
    }

    override fun getLayoutRes(position: Int): Int {
        if(items[position].path.isEmpty()) {
            // header
            return  R.layout.item_header_view_date
        } else {
            return R.layout.item_media_with_text_count
        }
    }

    private fun onItemClicked(item: MediaRow, v: View, v1: View) {
        // Each tap adds one to the count and updates this row's badge directly rather than
        // rebinding, then reports the row to callback.
        item.count += 1
        (v.findViewById<ImageViewWithNumberCount>(R.id.thumbnail)).setCount(item.count)
        callback.invoke(item)
    }

    private val sourceItems = ArrayList<MediaRow>()

    /**
     * The list is copied but not sorted, and headers assume date order. An empty list only clears
     * sourceItems and leaves the displayed rows as they are.
     */
    override fun setItems(arrayList: ArrayList<MediaRow>) {
        sourceItems.clear()
        sourceItems.addAll(arrayList)
        if(arrayList.size < 1) return
        val res = buildWithHeaders(arrayList)
        items.clear()
        items.addAll(res)
        notifyDataSetChanged()
    }

    fun addItem(mediaData: MediaItem) {
        sourceItems.add(MediaRow(mediaData))
        // Sorting before the rebuild keeps rows of one day adjacent, so each day gets a single
        // header.
        MediaRowSorter.sortNewestFirst(sourceItems)
        val res = buildWithHeaders(sourceItems)
        items.clear()
        items.addAll(res)
        notifyDataSetChanged()
    }

    /**
     * Only the first displayed row with this path is removed. sourceItems and headers stay as they
     * are, and the adapter is not notified.
     */
    fun removeItem(path: String) {
        for(i in 0 until items.size) {
            if(items[i].path == path) {
                items.removeAt(i)
                return
            }
        }
    }

    /**
     * A header followed directly by another header has nothing under it. The first pass removes a
     * trailing header and collects the dates of such empty headers. The second pass removes the
     * first header with each collected date, so [header d1, header d2, photo] becomes [header d2,
     * photo].
     */
    fun removeEmptyHeaders() {
        val duplicateHeaderDates = ArrayList<Long>()
        for(i in 0 until items.size) {
            val current = items[i]
            if(current.path.isEmpty()) {
                if(i == items.size - 1) {
                    // remove current
                    items.removeAt(i)
                    continue
                }
                val next = items[i + 1]
                if (next.path.isEmpty()) {
                    // found duplicate
                    duplicateHeaderDates.add(current.date)
                    continue
                }
            }
        }
        for(date in duplicateHeaderDates) {
            for(i in 0 until items.size) {
                val item = items[i]
                if(item.path.isEmpty() && item.date == date) {
                    items.removeAt(i)
                    break
                }
            }
        }
    }

    /**
     * Needs a non-empty list. A header goes before the first row and before every row whose
     * calendar day, in the default time zone, differs from the previous row's. Rows at 10:00 and
     * 08:00 on one day and a row from the day before give [header, a, b, header, c].
     */
    fun buildWithHeaders(arrayList: ArrayList<MediaRow>): ArrayList<MediaRow> {

        val newArray = ArrayList<MediaRow>()
        newArray.add(MediaRow(MediaItem(date = arrayList[0].date)))
        newArray.add(arrayList[0])

        val previousCalendar = Calendar.getInstance()
        val currentCalendar = Calendar.getInstance()


        // A header row (empty path) starts every new day
        for(i in 1 until arrayList.size) {


            val prev = arrayList[i-1]
            val current = arrayList[i]

            previousCalendar.timeInMillis = prev.date
            currentCalendar.timeInMillis = current.date
            if(previousCalendar.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR)) {
                newArray.add(MediaRow(MediaItem(date = current.date)))
            } else if(previousCalendar.get(Calendar.MONTH) != currentCalendar.get(Calendar.MONTH)) {
                newArray.add(MediaRow(MediaItem(date = current.date)))
            } else if(previousCalendar.get(Calendar.DAY_OF_MONTH) != currentCalendar.get(Calendar.DAY_OF_MONTH)) {
                newArray.add(MediaRow(MediaItem(date = current.date)))
            }
            newArray.add(current)
        }

        // Each media row already shown hands its count to the first new row with the same path, so
        // badges survive a rebuild.
        for(item in items) {
            for(newArrayItem in newArray) {

                if(item.path.isNotEmpty() && item.path == newArrayItem.path) {
                    newArrayItem.count = item.count
                    break
                }
            }
        }

        return newArray
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val v = holder.itemView
        val item = items[position]
        if(getItemViewType(position) == R.layout.item_header_view_date) {

            val itemCalendar = Calendar.getInstance()
            itemCalendar.timeInMillis = item.date

            val nowCalendar = Calendar.getInstance()
            // Calendar.MONTH is zero-based, hence the +1, so the fifth day of the third month
            // shows as 5/3/ followed by the year.
            val d = "${itemCalendar.get(Calendar.DAY_OF_MONTH)}/${itemCalendar.get(Calendar.MONTH) + 1}/${itemCalendar.get(Calendar.YEAR)}"
            // Times at or after now, or in another year or month, show the plain date. A different
            // day in this month shows "yesterday" only if it is under 24 hours old, for example
            // 23:00 seen at 01:00. Otherwise the date is shown.
            if(itemCalendar.timeInMillis >= System.currentTimeMillis()) {
                v.findViewById<AppCompatTextView>(R.id.dateLabel).text = d
            } else if(itemCalendar.get(Calendar.YEAR) != nowCalendar.get(Calendar.YEAR)) {
                v.findViewById<AppCompatTextView>(R.id.dateLabel).text = d
            } else if(itemCalendar.get(Calendar.MONTH) != nowCalendar.get(Calendar.MONTH)) {
                v.findViewById<AppCompatTextView>(R.id.dateLabel).text = d
            } else if(itemCalendar.get(Calendar.DAY_OF_MONTH) != nowCalendar.get(Calendar.DAY_OF_MONTH)) {
                if(nowCalendar.timeInMillis - itemCalendar.timeInMillis < 24 * 60 * 60 * 1000) {
                    v.findViewById<AppCompatTextView>(R.id.dateLabel).text = v.context.getString(R.string.yesterday)
                } else {
                    v.findViewById<AppCompatTextView>(R.id.dateLabel).text = d
                }
            } else {
                v.findViewById<AppCompatTextView>(R.id.dateLabel).text = v.context.getString(R.string.today)
            }
        } else {
            if(selectionMode) {
                v.findViewById<ImageViewWithNumberCount>(R.id.thumbnail).showSelectionMode()
            } else {
                v.findViewById<ImageViewWithNumberCount>(R.id.thumbnail).hideSelectionMode()
            }
            v.findViewById<ImageViewWithNumberCount>(R.id.thumbnail).setCount(item.count)
            if(item.type == MediaType.VIDEO) {
                val view = v.findViewById<AppCompatTextView>(R.id.durationLabel)
                view.visibility = View.VISIBLE
                view.text = DurationFormatter.format(DurationRounding.toWholeSeconds(item.duration.toFloat() / 1000))
            } else {
                v.findViewById<AppCompatTextView>(R.id.durationLabel).visibility = View.GONE
            }

            Glide.with(v.context)
                .load(item.path)
                .placeholder(R.drawable.ic_load_thumb)
                .apply(RequestOptions().override(thumbSize))
                .into(v.findViewById<ImageViewWithNumberCount>(R.id.thumbnail))

            v.setOnClickListener {
                this.onItemClicked(item, v, it)
            }
        }
    }

    /**
     * Each occurrence of a path raises the first matching row by one, so a path listed twice adds
     * two.
     */
    fun incrementCounts(pathList: ArrayList<String>) {
        for(path in pathList) {
            for(item in items) {
                if(path == item.path) {
                    item.count += 1
                    break
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Rows whose path is not in the map keep their current count.
     */
    fun updateCounts(mediaCount: HashMap<String, Int>) {
        for(item in items) {
            val count = mediaCount.get(item.path)
            if(count != null) {
                item.count = count
            }
        }
        notifyDataSetChanged()
    }
}
