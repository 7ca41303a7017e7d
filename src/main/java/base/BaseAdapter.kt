package base

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * The layout id that getLayoutRes gives is both the view type and the layout inflated for it.
 */
abstract class BaseAdapter<T> : RecyclerView.Adapter<BaseViewHolder>() {

    val items = ArrayList<T>()

    abstract fun getLayoutRes(position: Int): Int

    override fun getItemViewType(position: Int): Int = getLayoutRes(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun getItemCount(): Int = items.size

    open fun setItems(arrayList: ArrayList<T>) {
        items.clear()
        items.addAll(arrayList)
        notifyDataSetChanged()
    }
}
