/*
 * Supplies tag suggestions by matching the typed text, ignoring case, against each tag's string
 * form. The filter searches a private copy of the original tags, because clear() and add() in
 * publishResults rewrite the adapter's own list. When nothing matches, it offers one made-up tag
 * that invites the user to add the typed text. The latest result set is also exposed in
 * suggestions.
 */
package com.lormetra.indicators.adapters

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import com.lormetra.indicators.data.models.ActivityTag
import java.util.Locale

class ActivityTagAdapter(
    context: Context,
    resource: Int,
    textViewResourceId: Int,
    objects: List<ActivityTag>
) : ArrayAdapter<ActivityTag>(context, resource, textViewResourceId, objects.toMutableList()), Filterable {
    /**
     * Copied once so that later filters still search all tags after the displayed list has shrunk.
     */
    private val listObjects: List<ActivityTag> = objects.toList()

    var suggestions: ArrayList<ActivityTag> = arrayListOf()

    override fun getFilter(): Filter {
        return mFilter
    }

    private val mFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // A null constraint returns empty results with a count of 0, which publishResults
            // ignores, so the current list stays on screen.
            if (constraint != null) {
                val suggestions = arrayListOf<ActivityTag>()
                for (tag in listObjects) {
                    if (tag.toString().lowercase(Locale.getDefault())
                            .contains(constraint.toString().lowercase(Locale.getDefault()))
                    ) {
                        suggestions.add(tag)
                    }
                }

                if (suggestions.size == 0) {
                    suggestions.add(ActivityTag(tag = "Add \"$constraint\" Tag"))
                }

                results.values = suggestions
                results.count = suggestions.size
                this@ActivityTagAdapter.suggestions = suggestions
            }
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results == null) return

            val values = results.values as? List<ActivityTag>

            // A non-null constraint always yields at least one entry, so this only skips the
            // null-constraint case.
            if (results.count > 0) {
                clear()
                if (values != null) {
                    for (tag in values) {
                        add(tag)
                    }
                }
                notifyDataSetChanged()
            }
        }
    }
}
