// Stand-in for generic-adapter-kotlin (com.android.jmaxime.adapter), which Maven Central does not serve: only the members this app calls.
package com.android.jmaxime.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/** View holder inflated from layoutRes; onBind() shows item, and communication is the adapter's listener. */
abstract class RecyclerViewHolder<T>(parent: ViewGroup, @LayoutRes layoutRes: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {

    private var boundItem: Any? = null

    /** The item bound last; read it only from onBind() on. */
    @Suppress("UNCHECKED_CAST")
    val item: T
        get() = boundItem as T

    var communication: RecyclerViewListener? = null
        private set

    internal fun bind(item: T, communication: RecyclerViewListener?) {
        boundItem = item
        this.communication = communication
        onBind()
    }

    open fun onBind() {}
}
