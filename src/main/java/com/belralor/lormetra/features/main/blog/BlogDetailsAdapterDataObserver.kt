/*
 * An adapter observer whose only override, onChanged, calls the base implementation and adds no
 * behaviour of its own.
 */
package com.belralor.lormetra.features.main.blog

import androidx.recyclerview.widget.RecyclerView

internal class BlogDetailsAdapterDataObserver internal constructor() :
    RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        super.onChanged()
    }

}
