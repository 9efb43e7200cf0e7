// Stand-in for androidx.viewbinding (ViewBinding), which Maven Central does not serve; the served balloon and
// powermenu AARs implement it.
package androidx.viewbinding;

import android.view.View;

/** A generated binding of a layout to its views. */
public interface ViewBinding {
    View getRoot();
}
