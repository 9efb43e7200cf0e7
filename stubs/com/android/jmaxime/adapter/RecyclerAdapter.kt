// Stand-in for generic-adapter-kotlin (com.android.jmaxime.adapter), which Maven Central does not serve: only the members this app calls.
package com.android.jmaxime.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

/**
 * Adapter over the items of list whose view holders are all of viewHolderClass, created through
 * its (ViewGroup) constructor; each holder gets viewHolderListener as its communication. The
 * holder may be declared for a subtype of T (callers pass lists typed wider than their items).
 */
open class RecyclerAdapter<T>(
    list: List<T>,
    private val viewHolderClass: KClass<out RecyclerViewHolder<out T>>,
    private val viewHolderListener: RecyclerViewListener? = null
) : RecyclerView.Adapter<RecyclerViewHolder<T>>() {

    @Suppress("UNCHECKED_CAST")
    private val items: MutableList<T> = list as? MutableList<T> ?: list.toMutableList()

    fun getItems(): MutableList<T> = items

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder<T> =
        viewHolderClass.java.getConstructor(ViewGroup::class.java).newInstance(parent) as RecyclerViewHolder<T>

    override fun onBindViewHolder(holder: RecyclerViewHolder<T>, position: Int) = holder.bind(items[position], viewHolderListener)

    override fun getItemCount(): Int = items.size
}
