// Stand-in for generic-adapter-kotlin (com.android.jmaxime.adapter), which Maven Central does not serve: only the members this app calls.
package com.android.jmaxime.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

/**
 * Adapter over items whose view holders are all of viewHolderType, created through its
 * (ViewGroup) constructor; each holder gets listener as its communication.
 */
open class RecyclerAdapter<T>(
    items: List<T>,
    private val viewHolderType: KClass<out RecyclerViewHolder<T>>,
    private val listener: RecyclerViewListener? = null
) : RecyclerView.Adapter<RecyclerViewHolder<T>>() {

    @Suppress("UNCHECKED_CAST")
    private val items: MutableList<T> = items as? MutableList<T> ?: items.toMutableList()

    fun getItems(): MutableList<T> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder<T> =
        viewHolderType.java.getConstructor(ViewGroup::class.java).newInstance(parent)

    override fun onBindViewHolder(holder: RecyclerViewHolder<T>, position: Int) = holder.bind(items[position], listener)

    override fun getItemCount(): Int = items.size
}
