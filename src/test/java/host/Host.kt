package host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Runs the main looper on past pending frames, so views are laid out and posted work is done. */
fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

fun <V : View> show(view: V): V {
    (view.context as Activity).setContentView(view)
    idle()
    return view
}

fun showList(adapter: RecyclerView.Adapter<*>): RecyclerView {
    val list = RecyclerView(activity())
    list.layoutManager = LinearLayoutManager(list.context)
    list.adapter = adapter
    return show(list)
}

fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

fun RecyclerView.text(position: Int, id: Int): String = row(position).findViewById<TextView>(id).text.toString()

fun RecyclerView.tap(position: Int) {
    row(position).performClick()
    idle()
}

/** Glide decodes on its own threads; waits until the view shows a drawable decoded from a file. */
fun awaitBitmap(view: ImageView): Drawable {
    repeat(100) {
        if (view.drawable is BitmapDrawable) return view.drawable
        Thread.sleep(20)
        idle()
    }
    throw AssertionError("no bitmap shown")
}

/** A small picture file for thumbnails. */
fun pictureFile(name: String): String {
    val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
    file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file.path
}
