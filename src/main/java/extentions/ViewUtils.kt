/*
 * Null-tolerant helpers that toggle view visibility, check e-mail and web addresses against the
 * platform patterns, and turn selections into comma-joined request values.
 */
package extentions

import android.util.Patterns
import android.view.View
import ui.Fragments.Vacancies.filters.SelectedVacancyLocation

fun show(view: View?) {
    view?.visibility = View.VISIBLE
}

fun gone(view: View?) {
    view?.visibility = View.GONE
}

fun isValidEmail(email: String?): Boolean =
    !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

fun isValidWeb(url: String?): Boolean =
    !url.isNullOrBlank() && Patterns.WEB_URL.matcher(url.trim()).matches()

/** "1,2,3" for request parameters; null when there is nothing selected. */
fun List<Int>?.toComaString(): String? =
    if (this.isNullOrEmpty()) null else joinToString(",")

fun List<String>?.stringListToComma(): String? =
    if (this.isNullOrEmpty()) null else joinToString(",")

/**
 * Joins only each location's id, e.g. ids 4 and 9 give "4,9"; an empty or null list gives null.
 */
fun List<SelectedVacancyLocation>?.locationListToComma(): String? =
    if (this.isNullOrEmpty()) null else joinToString(",") { it.locationId.toString() }

/** Short toast from the given fragment; does nothing once it has no context. */
fun toast(fragment: androidx.fragment.app.Fragment, message: String?) {
    val ctx = fragment.context ?: return
    android.widget.Toast.makeText(ctx, message ?: "", android.widget.Toast.LENGTH_SHORT).show()
}
