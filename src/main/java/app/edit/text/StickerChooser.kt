/*
 * Shows a sticker picker: it inflates its own layout, fills a five-column grid with one of nine
 * fixed sticker lists, and passes the chosen sticker string to an outside listener. Setup runs
 * once in `init` from either constructor: it inflates the layout, prepares `StickerStore`,
 * connects the grid to `adapter` and shows collection 1. It then wires the nine collection
 * buttons, and each tap replaces the grid contents with that button's list. `adapter` hands picks
 * back through `selectSticker`, which forwards them to `callback`. Child views are looked up
 * through `viewCache` so each id is searched for only once.
 */
package app.edit.text

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipagram.video.maker.vlog.video.editor.R
import data.StickerStore
import ui.adapter.StickerAdapter
import java.io.IOException
import java.util.ArrayList

class StickerChooser : LinearLayout {
    /**
     * The adapter holds a reference to `selectSticker`, so any sticker string it reports goes
     * straight to `callback`.
     */
    private val adapter = StickerAdapter(::selectSticker)
    /**
     * Prefix for asset URIs; `listAssetPaths` puts it in front of each folder and file name it
     * builds.
     */
    private val assetPrefix = "file:///android_asset/"
    private val collection1Path = "sticker/collection1"
    private val collection2Path = "sticker/collection2"
    private val collection3Path = "sticker/collection3"
    private val collection4Path = "sticker/collection4"
    private val collection5Path = "sticker/collection5"
    private val collection6Path = "sticker/collection6"
    private val collection7Path = "sticker/collection7"
    private val collection8Path = "sticker/collection8"
    private val collection9Path = "sticker/collection9"
    /**
     * Maps a view id to the child found for it. Entries stay until `clearViewCache` runs, so
     * re-inflating the layout without clearing would return the old views.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * While this is null, sticker picks are silently dropped by `selectSticker`.
     */
    var callback: StickerCallback? = null

    /**
     * Both constructors run the same setup; this one has no attributes to pass.
     */
    constructor(context: Context?) : super(context) {
        init(null)
    }

    constructor(context: Context?, attributes: AttributeSet) : super(context, attributes) {
        init(attributes)
    }

    /**
     * Implemented by the host to receive the string of the sticker the user picked.
     */
    interface StickerCallback {
        fun onStickerSelected(sticker: String)
    }

    /**
     * Builds a new list on every call. The order of the `add` calls is the order handed to the
     * adapter. Its 9 entries fill a 5-column grid as one full row of 5 plus a row of 4.
     */
    private fun getStickerCollection1(): ArrayList<String> {
        val list = arrayListOf<String>()
        list.add("2131165528")
        list.add("2131165529")
        list.add("2131165530")
        list.add("2131165531")
        list.add("2131165532")
        list.add("2131165533")
        list.add("2131165534")
        list.add("2131165535")
        list.add("2131165536")
        return list
    }

    /**
     * 21 entries, or four full rows of 5 plus a row of 1 in the grid.
     */
    private fun getStickerCollection2(): ArrayList<String> {
        val list = arrayListOf<String>()
        list.add("2131165507")
        list.add("2131165518")
        list.add("2131165521")
        list.add("2131165522")
        list.add("2131165523")
        list.add("2131165524")
        list.add("2131165525")
        list.add("2131165526")
        list.add("2131165527")
        list.add("2131165508")
        list.add("2131165509")
        list.add("2131165510")
        list.add("2131165511")
        list.add("2131165512")
        list.add("2131165513")
        list.add("2131165514")
        list.add("2131165515")
        list.add("2131165516")
        list.add("2131165517")
        list.add("2131165519")
        list.add("2131165520")
        return list
    }

    /**
     * 20 entries, exactly four full rows of 5.
     */
    private fun getStickerCollection3(): ArrayList<String> {
        val list = arrayListOf<String>()
        list.add("2131165581")
        list.add("2131165592")
        list.add("2131165594")
        list.add("2131165595")
        list.add("2131165596")
        list.add("2131165597")
        list.add("2131165598")
        list.add("2131165599")
        list.add("2131165600")
        list.add("2131165582")
        list.add("2131165583")
        list.add("2131165584")
        list.add("2131165585")
        list.add("2131165586")
        list.add("2131165587")
        list.add("2131165588")
        list.add("2131165589")
        list.add("2131165590")
        list.add("2131165591")
        list.add("2131165593")
        return list
    }

    /**
     * 9 entries, the same count as collection 1.
     */
    private fun getStickerCollection4(): ArrayList<String> {
        val list = arrayListOf<String>()
        list.add("2131165608")
        list.add("2131165612")
        list.add("2131165613")
        list.add("2131165614")
        list.add("2131165615")
        list.add("2131165616")
        list.add("2131165617")
        list.add("2131165618")
        list.add("2131165619")
        return list
    }

    /**
     * 24 entries, or four full rows plus a row of 4.
     */
    private fun getStickerCollection5(): ArrayList<String> {
        val list = arrayListOf<String>()
        list.add("2131165546")
        list.add("2131165557")
        list.add("2131165563")
        list.add("2131165564")
        list.add("2131165565")
        list.add("2131165566")
        list.add("2131165567")
        list.add("2131165568")
        list.add("2131165569")
        list.add("2131165547")
        list.add("2131165548")
        list.add("2131165549")
        list.add("2131165550")
        list.add("2131165551")
        list.add("2131165552")
        list.add("2131165553")
        list.add("2131165554")
        list.add("2131165555")
        list.add("2131165556")
        list.add("2131165558")
        list.add("2131165559")
        list.add("2131165560")
        list.add("2131165561")
        list.add("2131165562")
        return list
    }

    /**
     * 25 entries, exactly five full rows of 5.
     */
    private fun getStickerCollection6(): ArrayList<String> {
        val list = arrayListOf<String>()
        list.add("2131165621")
        list.add("2131165632")
        list.add("2131165639")
        list.add("2131165640")
        list.add("2131165641")
        list.add("2131165642")
        list.add("2131165643")
        list.add("2131165644")
        list.add("2131165645")
        list.add("2131165622")
        list.add("2131165623")
        list.add("2131165624")
        list.add("2131165625")
        list.add("2131165626")
        list.add("2131165627")
        list.add("2131165628")
        list.add("2131165629")
        list.add("2131165630")
        list.add("2131165631")
        list.add("2131165633")
        list.add("2131165634")
        list.add("2131165635")
        list.add("2131165636")
        list.add("2131165637")
        list.add("2131165638")
        return list
    }

    /**
     * 21 entries, matching the count of collection 2.
     */
    private fun getStickerCollection7(): ArrayList<String> {
        val list = arrayListOf<String>()
        list.add("2131165647")
        list.add("2131165658")
        list.add("2131165661")
        list.add("2131165662")
        list.add("2131165663")
        list.add("2131165664")
        list.add("2131165665")
        list.add("2131165666")
        list.add("2131165667")
        list.add("2131165648")
        list.add("2131165649")
        list.add("2131165650")
        list.add("2131165651")
        list.add("2131165652")
        list.add("2131165653")
        list.add("2131165654")
        list.add("2131165655")
        list.add("2131165656")
        list.add("2131165657")
        list.add("2131165659")
        list.add("2131165660")
        return list
    }

    /**
     * 14 entries, or two full rows plus a row of 4.
     */
    private fun getStickerCollection8(): ArrayList<String> {
        val list = arrayListOf<String>()
        list.add("2131165684")
        list.add("2131165690")
        list.add("2131165691")
        list.add("2131165692")
        list.add("2131165693")
        list.add("2131165694")
        list.add("2131165695")
        list.add("2131165696")
        list.add("2131165697")
        list.add("2131165685")
        list.add("2131165686")
        list.add("2131165687")
        list.add("2131165688")
        list.add("2131165689")
        return list
    }

    /**
     * 16 entries, or three full rows plus a row of 1.
     */
    private fun getStickerCollection9(): ArrayList<String> {
        val list = arrayListOf<String>()
        list.add("2131165715")
        list.add("2131165723")
        list.add("2131165724")
        list.add("2131165725")
        list.add("2131165726")
        list.add("2131165727")
        list.add("2131165728")
        list.add("2131165729")
        list.add("2131165730")
        list.add("2131165716")
        list.add("2131165717")
        list.add("2131165718")
        list.add("2131165719")
        list.add("2131165720")
        list.add("2131165721")
        list.add("2131165722")
        return list
    }

    /**
     * Replaces everything the grid shows with collection 1. The same pattern holds for each
     * `selectCollectionN` below, so a tap never merges lists.
     */
    private fun selectCollection1(view: View) {
        adapter.setStickers(getStickerCollection1())
    }

    private fun selectCollection2(view: View) {
        adapter.setStickers(getStickerCollection2())
    }

    private fun selectCollection3(view: View) {
        adapter.setStickers(getStickerCollection3())
    }

    private fun selectCollection4(view: View) {
        adapter.setStickers(getStickerCollection4())
    }

    private fun selectCollection5(view: View) {
        adapter.setStickers(getStickerCollection5())
    }

    private fun selectCollection6(view: View) {
        adapter.setStickers(getStickerCollection6())
    }

    private fun selectCollection7(view: View) {
        adapter.setStickers(getStickerCollection7())
    }

    private fun selectCollection8(view: View) {
        adapter.setStickers(getStickerCollection8())
    }

    private fun selectCollection9(view: View) {
        adapter.setStickers(getStickerCollection9())
    }

    @Throws(IOException::class)
    fun listAssetPaths(folderName: String): ArrayList<String> {
        val list = arrayListOf<String>()
        // If `AssetManager.list` returns null, an empty array is used, so a missing listing yields
        // an empty result. An I/O failure from `list` escapes as the declared `IOException`.
        val paths = context.resources.assets.list(folderName) ?: arrayOf()
        for (path in paths) {
            list.add(assetPrefix + folderName + "/" + path)
        }
        return list
    }

    /**
     * Called by the adapter; does nothing when no callback is set.
     */
    private fun selectSticker(sticker: String) {
        callback?.onStickerSelected(sticker)
    }

    /**
     * Must run after the layout is inflated. Each id has to resolve to an `AppCompatImageView`; a
     * missing or differently typed view makes the cast throw.
     */
    private fun bindCollectionClicks() {
        (getCachedView(R.id.iv_sticker1) as AppCompatImageView).setOnClickListener { view ->
            selectCollection1(view)
        }
        (getCachedView(R.id.iv_sticker2) as AppCompatImageView).setOnClickListener { view ->
            selectCollection2(view)
        }
        (getCachedView(R.id.iv_sticker3) as AppCompatImageView).setOnClickListener { view ->
            selectCollection3(view)
        }
        (getCachedView(R.id.iv_sticker4) as AppCompatImageView).setOnClickListener { view ->
            selectCollection4(view)
        }
        (getCachedView(R.id.iv_sticker5) as AppCompatImageView).setOnClickListener { view ->
            selectCollection5(view)
        }
        (getCachedView(R.id.iv_sticker6) as AppCompatImageView).setOnClickListener { view ->
            selectCollection6(view)
        }
        (getCachedView(R.id.iv_sticker7) as AppCompatImageView).setOnClickListener { view ->
            selectCollection7(view)
        }
        (getCachedView(R.id.iv_sticker8) as AppCompatImageView).setOnClickListener { view ->
            selectCollection8(view)
        }
        (getCachedView(R.id.iv_sticker9) as AppCompatImageView).setOnClickListener { view ->
            selectCollection9(view)
        }
    }

    /**
     * Order matters here. Inflation must come before any `getCachedView` call, because lookups
     * made earlier find nothing and the casts throw. The adapter gets its first list before the
     * buttons are wired, so the grid is never empty at start.
     */
    fun init(attrs: AttributeSet?) {
        val params =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
            )
        // Fills the parent in both directions; a parent that later adds this view with its own
        // params replaces these.
        layoutParams = params
        // `View.inflate` with a non-null root attaches the inflated children directly to this
        // layout.
        View.inflate(context, R.layout.layout_choose_sticker, this)
        // `StickerStore` is initialized before it is loaded, and both happen before the grid is
        // shown.
        StickerStore.initialize(context)
        StickerStore.load(context)
        (getCachedView(R.id.rv_stickers) as RecyclerView).adapter = adapter
        (getCachedView(R.id.rv_stickers) as RecyclerView).layoutManager = GridLayoutManager(context, 5)
        // Collection 1 is the default shown until a collection button is tapped.
        adapter.setStickers(getStickerCollection1())
        bindCollectionClicks()
    }

    /**
     * Call this after the children are replaced, so later lookups search the current views.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    // Looks up a child view by id, remembering found views for later calls.
    fun getCachedView(id: Int): View? {
        // A null lookup is not stored, so an id missing from the layout is searched again on every
        // call instead of being cached as absent.
        return viewCache.get(id) ?: findViewById<View>(id)?.also { viewCache.put(id, it) }
    }
}
