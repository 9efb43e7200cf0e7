/*
 * Base holder that forwards whole-row clicks, with the adapter position, first to the adapter's
 * communication object as an ItemListener and then to the optional onClickItem lambda.
 */
package com.valrelia.viewholders

import android.view.View
import android.view.ViewGroup

import com.android.jmaxime.adapter.RecyclerViewHolder
import com.android.jmaxime.adapter.RecyclerViewListener

abstract class ESP_LIB_BaseViewHolder<T>(itemView: ViewGroup, resLayout: Int) :
    RecyclerViewHolder<T>(itemView, resLayout) {
    interface ItemListener : RecyclerViewListener {
        fun onClick(view: View, position: Int)
    }

    var onClickItem: ((View, Int) -> Unit)? = null

    init {
        this.itemView.setOnClickListener { view ->
            try {
                // If communication is not an ItemListener, the exception is swallowed and
                // onClickItem is skipped as well.
                val listener = communication as ItemListener
                // adapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or rebound.
                listener.onClick(view, adapterPosition)
                onClickItem?.invoke(view, adapterPosition)
            } catch (e: Exception) { }
        }
    }
}
