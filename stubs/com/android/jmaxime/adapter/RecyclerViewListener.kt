// Stand-in for generic-adapter-kotlin (com.android.jmaxime.adapter), which Maven Central does not serve: only the members this app calls.
package com.android.jmaxime.adapter

/** Marker for the callbacks an adapter hands to its view holders as their communication. */
interface RecyclerViewListener
