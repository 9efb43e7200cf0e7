/*
 * RecyclerView holder base; subclasses implement bind to show one item of type T.
 */
package com.belralor.lormetra.core.helper.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<in T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T)
}
