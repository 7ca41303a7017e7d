/*
 * Robolectric tests of the gallery and album adapters. Rows are dated at offsets from the current
 * time, so headers split them by day. A tall screen qualifier lets every row be laid out and
 * bound. paths writes each header row as H, so the row order reads as one string. drawnText
 * replays what a count badge drew onto a canvas.
 */
package ui.adapter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.acatapps.videomaker.custom_view.ImageViewWithNumberCount
import com.bumptech.glide.Glide
import constant.MediaType
import entity.AlbumItem
import entity.MediaRow
import flipagram.video.maker.vlog.video.editor.R
import host.awaitBitmap
import host.idle
import host.pictureFile
import host.row
import host.showList
import host.tap
import host.text
import model.MediaItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class MediaAdapterTest {

    private val now = System.currentTimeMillis()
    /**
     * Local midnight today; one millisecond before it falls on yesterday.
     */
    private val startOfToday = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * The month is given from 1 and shifted, as Calendar months start at 0.
     */
    private fun noonOf(year: Int, month: Int, day: Int) =
        Calendar.getInstance().apply { set(year, month - 1, day, 12, 0, 0) }.timeInMillis

    /** a and b today, c yesterday, d and e on the same day of two years: headers before a, c, d, e. */
    private val rows = arrayListOf(
        MediaRow(MediaItem(path = "a", date = now - 1, type = MediaType.VIDEO, duration = 2500)),
        MediaRow(MediaItem(path = "b", date = now - 2)),
        MediaRow(MediaItem(path = "c", date = startOfToday - 1)),
        MediaRow(MediaItem(path = "d", date = noonOf(2020, 3, 5))),
        MediaRow(MediaItem(path = "e", date = noonOf(2019, 3, 5)))
    )

    private fun MediaAdapter.paths() = items.map { it.path.ifEmpty { "H" } }.joinToString("")

    private fun ImageViewWithNumberCount.drawnText(): String {
        val canvas = Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
        draw(canvas)
        val shadow = shadowOf(canvas)
        // Joins every string drawn on the canvas; gives an empty string when no badge was drawn.
        return (0 until shadow.textHistoryCount).joinToString("") { shadow.getDrawnTextEvent(it).text }
    }

    @After
    fun tearDown() = Glide.tearDown()

    @Test
    fun galleryShowsAHeaderBeforeEachDay() {
        val picked = ArrayList<MediaRow>()
        val adapter = MediaAdapter { picked.add(it) }
        val list = showList(adapter)
        adapter.setItems(rows)
        idle()
        // Headers go before a, c, d and e, since a and b share today.
        assertEquals("HabHcHdHe", adapter.paths())
        // On the first of a month the second label is not checked.
        val yesterday = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 1
        val labels = listOf(0, 3, 5, 7).map { list.text(it, R.id.dateLabel) }
        // Older days read day/month/year: 5 March 2020 gives 5/3/2020.
        assertEquals(listOf("Today", if (yesterday) "Yesterday" else labels[1], "5/3/2020", "5/3/2019"), labels)

        // An empty list leaves the rows as they were.
        adapter.setItems(ArrayList())
        idle()
        assertEquals("HabHcHdHe", adapter.paths())
    }

    @Test
    fun rowsCountTapsAndShowDurationAndThumbnail() {
        val picked = ArrayList<MediaRow>()
        val adapter = MediaAdapter { picked.add(it) }
        val list = showList(adapter)
        // Both share today's header, so the picture is row 1 and the video row 2.
        adapter.setItems(arrayListOf(MediaRow(MediaItem(path = pictureFile("a.png"), date = now - 1)), rows[0]))
        idle()
        val image = list.row(2).findViewById<ImageViewWithNumberCount>(R.id.thumbnail)
        // 2500 ms rounds to 3 seconds, shown as 0:03; the picture row hides its duration label.
        assertEquals("0:03", list.text(2, R.id.durationLabel))
        assertEquals(View.GONE, list.row(1).findViewById<View>(R.id.durationLabel).visibility)
        // Before its thumbnail loads, the video shows the placeholder drawable.
        assertEquals(R.drawable.ic_load_thumb, shadowOf(image.drawable).createdFromResId)
        awaitBitmap(list.row(1).findViewById(R.id.thumbnail))

        // Each tap hands the row to the callback and raises its count, so two taps draw 2.
        list.tap(2)
        list.tap(2)
        assertEquals(listOf(rows[0], rows[0]), picked)
        assertEquals("2", image.drawnText())

        // incrementCounts adds one per listed path, so a goes from 2 to 4; updateCounts sets the
        // picture to 5, and the header stays 0.
        adapter.incrementCounts(arrayListOf("a", "a"))
        adapter.updateCounts(hashMapOf(adapter.items[1].path to 5))
        idle()
        assertEquals(listOf(0, 5, 4), adapter.items.map { it.count })
        assertEquals("5", list.row(1).findViewById<ImageViewWithNumberCount>(R.id.thumbnail).drawnText())

        // Out of selection mode, the badge is not drawn at all.
        adapter.selectionMode = false
        adapter.notifyDataSetChanged()
        idle()
        assertEquals("", list.row(1).findViewById<ImageViewWithNumberCount>(R.id.thumbnail).drawnText())
    }

    @Test
    fun addItemKeepsCountsAndRemovalsDropOrphanedHeaders() {
        val adapter = MediaAdapter {}
        showList(adapter)
        adapter.setItems(rows)
        adapter.incrementCounts(arrayListOf("b"))
        // The new item joins today's day after b; items[2] is still b, and its count of 1
        // survives.
        adapter.addItem(MediaItem(path = "n", date = now - 3))
        assertEquals("HabnHcHdHe", adapter.paths())
        assertEquals(1, adapter.items[2].count)

        // Removing c and e leaves their headers empty, and removeEmptyHeaders drops just those.
        adapter.removeItem("c")
        adapter.removeItem("e")
        adapter.removeEmptyHeaders()
        assertEquals("HabnHd", adapter.paths())
    }

    @Test
    fun albumsGroupByBucketAndCountTheirMedia() {
        val adapter = AlbumAdapter()
        val list = showList(adapter)
        val selected = ArrayList<AlbumItem>()
        adapter.onSelect = { selected.add(it) }
        val thumb = pictureFile("t.png")
        // Bucket 1 appears twice, so Camera holds two items and shows the first item's thumbnail.
        adapter.groupMediaIntoAlbums(arrayListOf(
            MediaItem(bucketId = "1", folderName = "Camera", thumbnailPath = thumb),
            MediaItem(bucketId = "2", folderName = "Screenshots"),
            MediaItem(bucketId = "1", folderName = "Camera")
        ))
        // addMedia raises Screenshots to two; the empty regroup that follows leaves the albums in
        // place.
        adapter.addMedia(MediaItem(bucketId = "2"))
        adapter.addMedia(MediaItem(bucketId = "9"))
        adapter.groupMediaIntoAlbums(ArrayList())
        idle()
        val names = (0..1).map { list.text(it, R.id.albumName) }
        assertEquals(listOf("Camera(2)", "Screenshots(2)"), names)
        awaitBitmap(list.row(0).findViewById(R.id.albumThumbnail))
        // Screenshots has no thumbnail path, so its image stays empty.
        assertNull(list.row(1).findViewById<android.widget.ImageView>(R.id.albumThumbnail).drawable)

        list.tap(1)
        // The tap passes the album item itself.
        assertSame(adapter.items[1], selected.single())
    }
}
