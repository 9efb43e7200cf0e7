// Stand-in for the Kotlin extensions of generic-adapter-kotlin (com.decathlon.manager.internal.extensions), which Maven Central does not serve: only the members this app calls.
package com.decathlon.manager.internal.extensions

import android.content.Context
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

/** The context of the holder's view. */
val RecyclerView.ViewHolder.context: Context
    get() = itemView.context

fun RecyclerView.ViewHolder.getString(@StringRes resId: Int): String = itemView.context.getString(resId)
