package com.belralor.lormetra.features.viewholders

import android.view.View
import android.view.ViewGroup

import com.android.jmaxime.adapter.RecyclerViewHolder
import com.android.jmaxime.adapter.RecyclerViewListener

/**
 * Base of the app's generic-adapter rows: inflates resLayout into parent and reports row taps to
 * the adapter's ItemListener with the row's position.
 */
abstract class StemBaseViewHolder<T>(parent: ViewGroup, resLayout: Int) :
    RecyclerViewHolder<T>(parent, resLayout) {

    abstract class ItemListener : RecyclerViewListener {
        abstract fun onClick(view: View, position: Int)
    }

    init {
        this.itemView.setOnClickListener { view ->
            (communication as? ItemListener)?.onClick(view, adapterPosition)
        }
    }
}
