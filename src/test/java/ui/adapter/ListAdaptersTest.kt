/*
 * Robolectric tests of three list adapters shown in a RecyclerView. The first covers joiner videos
 * with duration labels and a single selection. The others cover lookup previews with labels and a
 * moving border, and themes whose download state follows a stored file. visible lists the rows
 * that show a given child. Glide is torn down after each test so its threads and caches don't
 * carry over.
 */
package ui.adapter

import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import entity.VideoItem
import flipagram.video.maker.vlog.video.editor.R
import host.awaitBitmap
import host.idle
import host.pictureFile
import host.row
import host.showList
import host.tap
import host.text
import model.ThemeItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import util.AppStorage
import util.LookupStore.LookupType
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ListAdaptersTest {

    /**
     * Positions of rows whose child with this id is visible; every row must be laid out, or row
     * throws.
     */
    private fun RecyclerView.visible(id: Int) =
        (0 until adapter!!.itemCount).filter { row(it).findViewById<View>(id).visibility == View.VISIBLE }

    @After
    fun tearDown() = Glide.tearDown()

    @Test
    fun joinerRowsShowDurationAndKeepOneSelection() {
        val paths = listOf(pictureFile("v1.png"), pictureFile("v2.png"))
        // Only the first file gets duration metadata: 75400 ms shows as 1:15, while the second,
        // with none, shows 0:00.
        ShadowMediaMetadataRetriever.addMetadata(
            DataSource.toDataSource(paths[0]), MediaMetadataRetriever.METADATA_KEY_DURATION, "75400")
        val adapter = JoinerVideoAdapter()
        val selected = ArrayList<Int>()
        adapter.onSelect = { selected.add(it.id) }
        val list = showList(adapter)
        adapter.setItems(arrayListOf(VideoItem(7, paths[0]), VideoItem(8, paths[1]), VideoItem(9, paths[1])))
        idle()
        assertEquals("1:15", list.text(0, R.id.durationLabel))
        assertEquals("0:00", list.text(1, R.id.durationLabel))
        awaitBitmap(list.row(0).findViewById(R.id.thumbnail))

        // Each tap reports its item, and the border follows the latest tap, so only row 2 is
        // marked.
        list.tap(1)
        list.tap(2)
        assertEquals(listOf(8, 9), selected)
        assertEquals(listOf(2), list.visible(R.id.selectedBorder))
        // selectById marks row 0 by its id; a later tap moves the mark again.
        adapter.selectById(7)
        idle()
        assertEquals(listOf(0), list.visible(R.id.selectedBorder))
        list.tap(1)
        assertEquals(listOf(1), list.visible(R.id.selectedBorder))
    }

    @Test
    fun lookupRowsShowPreviewAndLabelAndMoveTheBorder() {
        val picked = ArrayList<LookupType>()
        val adapter = LookupAdapter { picked.add(it) }
        val list = showList(adapter)
        // One row per lookup type with its capitalised label; row 2 is SEPIA.
        assertEquals(LookupType.values().size, adapter.itemCount)
        assertEquals("Sepia", list.text(2, R.id.lookupName))
        assertEquals(64, (list.row(2).findViewById<ImageView>(R.id.lookupPreview).drawable as BitmapDrawable).bitmap.width)
        // No row is marked before a pick.
        assertEquals(listOf<Int>(), list.visible(R.id.selectedBorder))

        list.tap(1)
        assertEquals(listOf(LookupType.values()[1]), picked)
        assertEquals(listOf(1), list.visible(R.id.selectedBorder))
        // selectLookup moves the border to the row of the given type.
        adapter.selectLookup(LookupType.COOL)
        idle()
        assertEquals(listOf(LookupType.values().indexOf(LookupType.COOL)), list.visible(R.id.selectedBorder))
    }

    @Test
    fun themeRowsShowDownloadStateAndSelection() {
        File(AppStorage.themeDirectory()).mkdirs()
        // Puts stored.mp4 in the theme folder, so the Stored theme counts as downloaded.
        File(AppStorage.themeDirectory(), "stored.mp4").writeText("")
        val adapter = ThemeAdapter()
        val picked = ArrayList<String>()
        adapter.onSelect = { picked.add(it.fileName) }
        val list = showList(adapter)
        adapter.setItems(arrayListOf(
            ThemeItem("None", "None", "none"), ThemeItem("Stored", "stored", "video"), ThemeItem("Remote", "remote", "video")))
        idle()
        assertEquals("Stored", list.text(1, R.id.themeName))
        // The none kind shows a fixed icon resource.
        assertEquals(R.drawable.ic_none, shadowOf(list.row(0).findViewById<ImageView>(R.id.themeIcon).drawable).createdFromResId)
        // Only the remote theme shows the download icon and overlay, and the none entry starts
        // selected.
        assertEquals(listOf(2), list.visible(R.id.downloadIcon))
        assertEquals(listOf(2), list.visible(R.id.downloadOverlay))
        assertEquals(listOf(0), list.visible(R.id.selectedBorder))

        // After the remote theme is selected with showDownloadIcon on, its icon stays but the
        // overlay goes.
        adapter.showDownloadIcon = true
        adapter.setSelectedTheme("remote")
        idle()
        assertEquals(listOf(2), list.visible(R.id.downloadIcon))
        assertEquals(listOf<Int>(), list.visible(R.id.downloadOverlay))
        assertEquals(listOf(2), list.visible(R.id.selectedBorder))
        // A tap reports the theme's fileName.
        list.tap(1)
        assertEquals(listOf("stored"), picked)
    }
}
