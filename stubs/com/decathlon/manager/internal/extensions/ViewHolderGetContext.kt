// Stand-in for the Kotlin extensions of generic-adapter-kotlin (com.decathlon.manager.internal.extensions), which Maven Central does not serve: only the members this app calls.
package com.decathlon.manager.internal.extensions

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** The context of the holder's view, in function form. */
fun RecyclerView.ViewHolder.getContext(): Context = itemView.context
