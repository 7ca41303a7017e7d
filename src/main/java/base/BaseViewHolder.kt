/*
 * A plain holder; adapters reach child views through itemView and findViewById.
 */
package base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
