// Stand-in for the Android support library (com.android.support), which Maven Central does not serve: the members that the served material-dialogs 0.9.6.0 and ucrop 2.2.0 AARs (and materialprogressbar 1.4.2, which material-dialogs uses) call, delegating to AndroidX.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }
}
