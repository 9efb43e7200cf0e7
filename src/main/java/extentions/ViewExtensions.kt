package extentions

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Short toast from a fragment; does nothing once the fragment has no context.
 */
fun Fragment.toast(message: String?) {
    val ctx = context ?: return
    Toast.makeText(ctx, message ?: "", Toast.LENGTH_SHORT).show()
}
